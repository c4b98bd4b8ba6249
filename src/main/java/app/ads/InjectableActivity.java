package app.ads;

import androidx.lifecycle.t0_2;

/**
 * Activity base that registers a one-time injector during construction and creates its component
 * manager lazily.
 */
public abstract class InjectableActivity extends androidx.appcompat.app.c_2 implements za.b_2 {

    public boolean injected = false;

    @Override
    public final Object b() {
        // Lazily creates the component manager under double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.b();

    }

    @Override
    public final t0_2.b_2 g() {
        return wa.a_2.a(this, super.g());
    }

    /**
     * volatile so that the unlocked null check sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();

    public InjectableActivity() {
        // Registered from the constructor so that injection is in place for the activity's whole
        // life.
        z(new PrivacyPolicyActivityInjector(this));
    }
}
