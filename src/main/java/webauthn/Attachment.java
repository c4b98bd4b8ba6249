/*
 * Authenticator attachment kinds, each carrying its string form, which toString returns.
 */
package webauthn;

/**
 * Authenticator attachment; each constant is parceled as its string value.
 */
public enum Attachment {
    PLATFORM("platform"), CROSS_PLATFORM("cross-platform");

    public final String value;

    Attachment(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    public static final class UnsupportedAttachmentException extends Exception {
        public UnsupportedAttachmentException(String value) {
            // The rejected string is inserted as given; for example, "usb" yields "Attachment usb
            // not supported".
            super(String.format("Attachment %s not supported", value));
        }
    }
}
