/*
 * Lets the algorithm enums be used wherever only the COSE integer is needed.
 */
package webauthn;

/**
 * A COSE algorithm, known by its COSE int value.
 */
public interface CoseAlgorithm {
    int getAlgoValue();
}
