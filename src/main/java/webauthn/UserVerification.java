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

    public static UserVerification fromString(String str) throws UnsupportedUserVerificationException {
        for (UserVerification userVerification : values()) {
            if (str.equals(userVerification.value)) {
                return userVerification;
            }
        }
        throw new UnsupportedUserVerificationException(str);
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
