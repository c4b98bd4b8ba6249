/*
 * Adds no members to OptionsBase. PublicKeyOrigin and PublicKeyRequestOrigin extend it.
 */
package webauthn;

public abstract class OriginDescriptorBase extends OptionsBase {
}
