package app.ads;

import mp3.tubeplay.descargar.MyApplication;

/**
 * Application base that injects its members once, on the first onCreate.
 */
public abstract class HiltApplication extends n1.b_2 implements za.b_2 {
    public boolean injected = false;

    @Override
    public void onCreate() {
        // Members are injected once, before the application's own startup code runs
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException if the component is not an ApplicationInjector.
            ApplicationInjector injector = (ApplicationInjector) b();
            MyApplication application = (MyApplication) this;
            injector.inject();
        }
        // Superclass startup runs only after injection has happened.
        super.onCreate();
    }

    @Override
    public final Object b() {
        return this.componentManager.b();
    }

    public final dagger.hilt.android.internal.managers.d_2 componentManager;

    public HiltApplication() {
        componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        });
    }
}
