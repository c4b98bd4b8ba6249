/*
 * Base activity that holds a lazily built activity component and routes view model creation
 * through Hilt. Its constructor registers a PrivacyPolicyActivityInjector. When a context becomes
 * available, that listener asks generatedComponent() for the component and runs the injector,
 * using the injected flag so this happens once.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Set by PrivacyPolicyActivityInjector before it injects, so later context callbacks skip
     * injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager under double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Volatile so the unlocked null check in generatedComponent() sees a fully assigned manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    public InjectableActivity() {
        addOnContextAvailableListener(new PrivacyPolicyActivityInjector(this));
    }
}
