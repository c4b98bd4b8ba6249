/*
 * Creates one ActivityComponentManager per activity on first use, through a volatile field and
 * double-checked locking. It injects the screen once, from a context-available callback registered
 * in the constructor. The default inject casts to MainActivity, so every other subclass has to
 * override it.
 */
package common;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.screens.HostActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import mp3.tubeplay.descargar.ui.MainActivity;

/**
 * Hilt base of the app's screens: the activity component is created lazily, and the screen's
 * members are injected once, as soon as the activity has a context. MainActivity's by default;
 * the launcher and query screens inject their own.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Keeps injection to one run even if the context-available callback fires again.
     */
    public boolean injected = false;

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public BaseActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                inject();
            }
        });
    }

    public void inject() {
        ((HostActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so two racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so Hilt view models can be created through this
        // activity's provider.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
