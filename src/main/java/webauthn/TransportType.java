/*
 * Maps each constant to a lowercase string that toString returns, so concatenation and formatting
 * produce that string rather than the constant name.
 */
package webauthn;

/**
 * Attestation conveyance preference; each constant is parceled as its string value.
 */
public enum TransportType {
    NONE("none"), INDIRECT("indirect"), DIRECT("direct");

    public final String value;

    TransportType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    /**
     * Carries the unsupported value in its message.
     */
    public static final class UnsupportedTransportTypeException extends Exception {
        public UnsupportedTransportTypeException(String value) {
            super(String.format("Attestation conveyance preference %s not supported", value));
        }
    }
}
