/*
 * Base application that owns the component manager for the singleton graph. Its constructor hands
 * the manager a supplier for a SingletonComponent wrapped around this application. onCreate is
 * where the graph is first requested, cast to ApplicationInjector and given its inject() call,
 * guarded by the injected flag.
 */
package app.ads;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import mp3.tubeplay.descargar.MyApplication;

public abstract class HiltApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Public and mutable; onCreate sets it before injecting, so a second onCreate call skips
     * injection.
     */
    public boolean injected = false;

    @Override
    public void onCreate() {
        // Members are injected once, before the application's own startup code runs
        if (!this.injected) {
            this.injected = true;
            ApplicationInjector injector = (ApplicationInjector) generatedComponent();
            MyApplication application = (MyApplication) this;
            injector.inject();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    /**
     * Final and assigned in the constructor, so generatedComponent() never sees it null.
     */
    public final ApplicationComponentManager componentManager;

    public HiltApplication() {
        componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // The singleton graph, created once on the first generatedComponent() call.
                return new SingletonComponent(new ApplicationContextModule(HiltApplication.this));
            }
        });
    }
}
