package app.ads;

import android.app.Activity;
/**
 * Pairs the app-wide component with one session module, and builds activity components over them.
 */
public final class ScopedDependencies implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final SessionModule sessionModule;

    public ScopedDependencies(SingletonComponent singletonComponent, SessionModule sessionModule) {
        this.singletonComponent = singletonComponent;
        this.sessionModule = sessionModule;
    }

    @Override
    public ScopedDependencies activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ActivityComponent(singletonComponent, sessionModule);
    }
}
