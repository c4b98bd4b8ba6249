/*
 * The component fills the fields of the EntryActivity instance passed in.
 */
package app.screens;

import mp3.tubeplay.descargar.ui.EntryActivity;

/**
 * Injects EntryActivity, the launcher screen; implemented through HiltActivityBase.
 */
public interface EntryActivityInjector {
    void injectEntryActivity(EntryActivity activity);
}
