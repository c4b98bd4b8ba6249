/*
 * Thrown by UserVerification.fromString, with the unmatched text in its message.
 */
package webauthn;

public final class UnsupportedUserVerificationException extends Exception {
    public UnsupportedUserVerificationException(String value) {
        super(String.format("User verification requirement %s not supported", value));
    }
}
