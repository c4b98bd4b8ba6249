package mp3.tubeplay.descargar;

import app.ads.HiltApplication;

import androidx.appcompat.app.AppCompatDelegate;

import timber.log.Timber;

/**
 * Application entry point. It forces night mode before any screen starts, then installs the logging
 * tree.
 */
public final class MyApplication extends HiltApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to night mode; AppCompatDelegate lets every live activity apply it
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        Timber.plant(new Timber.DebugTree());
    }
}
