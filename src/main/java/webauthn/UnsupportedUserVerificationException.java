package webauthn;

public final class UnsupportedUserVerificationException extends Exception {
    public UnsupportedUserVerificationException(String str) {
        super(String.format("User verification requirement %s not supported", str));
    }
}
