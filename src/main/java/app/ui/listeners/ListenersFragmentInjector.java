/*
 * Two no-argument methods with no return value, and no state of their own.
 */
package app.ui.listeners;

/**
 * The fragment component's view hooks; implemented through HiltFragmentBase.
 */
public interface ListenersFragmentInjector {
    void prepareView();

    void releaseView();
}
