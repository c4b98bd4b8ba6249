package app.ads;

import javax.inject.Provider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.ActivityRetainedLifecycle;
import app.di.ScopedProvider;

public final class ActivityRetainedComponent extends HiltActivityRetainedBase {
    public final SingletonComponent appModule;

    public final ActivityRetainedComponent selfModule;
    public Provider<ActivityRetainedLifecycle> sessionProvider;

    /**
     * Every get() creates a new RetainedLifecycleImpl; the cast assumes T accepts it.
     */
    public static final class SessionFactory<T> implements Provider<T> {

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public ActivityRetainedComponent(SingletonComponent appModule) {
        this.selfModule = this;
        this.appModule = appModule;
        // provideSession always goes through this wrapper, so how often a session is created
        // depends on ScopedProvider.
        sessionProvider = ScopedProvider.wrap(new SessionFactory<>());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return sessionProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(appModule, selfModule);
    }
}
