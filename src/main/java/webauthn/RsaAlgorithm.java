/*
 * Maps each constant to its COSE integer, which getAlgoValue returns; RS256, for example, gives
 * -257.
 */
package webauthn;

public enum RsaAlgorithm implements CoseAlgorithm {
    RS256(-257), RS384(-258), RS512(-259), LEGACY_RS1(-262), PS256(-37), PS384(-38), PS512(-39), RS1(-65535);

    public final int value;

    RsaAlgorithm(int value) {
        this.value = value;
    }

    @Override
    public final int getAlgoValue() {
        return this.value;
    }
}
