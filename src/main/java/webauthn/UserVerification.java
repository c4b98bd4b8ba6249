/*
 * Pairs each requirement with a lowercase string, which toString returns and fromString uses for
 * the reverse lookup.
 */
package webauthn;

/**
 * User-verification requirement; each constant is parceled as its string value.
 */
public enum UserVerification {
    REQUIRED("required"), PREFERRED("preferred"), DISCOURAGED("discouraged");

    public final String value;

    UserVerification(String value) {
        this.value = value;
    }

    /**
     * Scans values() for an exact, case-sensitive match, so "Required" throws the checked
     * exception; a null value throws NullPointerException.
     */
    public static UserVerification fromString(String value) throws UnsupportedUserVerificationException {
        for (UserVerification userVerification : values()) {
            if (value.equals(userVerification.value)) {
                return userVerification;
            }
        }
        throw new UnsupportedUserVerificationException(value);
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
