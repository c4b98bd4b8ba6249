/*
 * A single injection method that takes no arguments.
 */
package app.query;

/**
 * Injects QueryActivity's members; implemented through HiltActivityBase.
 */
public interface QueryActivityInjector {
    void injectQueryActivity();
}
