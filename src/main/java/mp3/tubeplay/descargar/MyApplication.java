package mp3.tubeplay.descargar;

import app.ads.HiltApplication;

import androidx.appcompat.app.AppCompatDelegate;

import timber.log.Timber;

/**
 * Application entry point. It forces mode 2 before any screen starts, then installs the logging
 * tree.
 */
public final class MyApplication extends HiltApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to mode 2 (night); AppCompatDelegate lets every live activity apply it
        if (AppCompatDelegate.getDefaultNightMode() != 2) {
            AppCompatDelegate.setDefaultNightMode(2);
        }
        Timber.plant(new Timber.DebugTree());
    }
}
