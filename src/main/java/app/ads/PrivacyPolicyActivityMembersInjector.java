/*
 * A single injection method that takes no activity argument.
 */
package app.ads;

/**
 * Injects PrivacyPolicyActivity's members; implemented through HiltActivityBase.
 */
public interface PrivacyPolicyActivityMembersInjector {
    void injectPrivacyPolicyActivity();
}
