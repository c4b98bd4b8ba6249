/*
 * Maps each constant to its COSE integer, which getAlgoValue returns; ES256, for example, gives
 * -7.
 */
package webauthn;

public enum OtherAlgorithm implements CoseAlgorithm {
    ED256(-260), ED512(-261), ED25519(-8), ES256(-7), ECDH_HKDF_256(-25), ES384(-35), ES512(-36);

    public final int value;

    OtherAlgorithm(int value) {
        this.value = value;
    }

    @Override
    public final int getAlgoValue() {
        return this.value;
    }
}
