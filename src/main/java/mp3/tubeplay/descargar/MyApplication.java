package mp3.tubeplay.descargar;

import app.ads.HiltApplication;

import logging.Logger;

import modes.ModeRegistry;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Application entry point. It forces mode 2 before any screen starts, then installs the logging
 * tree.
 */
public final class MyApplication extends HiltApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Switch to mode 2 and let every live registered instance apply it
        if (ModeRegistry.mode != 2) {
            ModeRegistry.mode = 2;
            synchronized (ModeRegistry.lock) {
                Iterator<WeakReference<ModeRegistry>> iterator = ModeRegistry.instances.iterator();
                while (iterator.hasNext()) {
                    // Entries whose referent was collected give null and are skipped, not removed.
                    ModeRegistry registry = iterator.next().get();
                    if (registry != null) {
                        registry.applyMode();
                    }
                }
            }
        }
        Logger.plant(new Logger.Tree());
    }
}
