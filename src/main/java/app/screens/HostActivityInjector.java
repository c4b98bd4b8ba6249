/*
 * BaseActivity casts its component to this to inject MainActivity by default; the other two
 * methods take no arguments.
 */
package app.screens;

import mp3.tubeplay.descargar.ui.MainActivity;

/**
 * Injects MainActivity, the activity that hosts the app's fragments; implemented through
 * HiltActivityBase.
 */
public interface HostActivityInjector {
    void injectMainActivity(MainActivity activity);

    void prepareFragments();

    void releaseFragments();
}
