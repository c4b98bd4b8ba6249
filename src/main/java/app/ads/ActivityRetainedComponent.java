/*
 * Activity-retained component over the app-wide component. It serves the retained lifecycle from a
 * factory wrapped by ScopedProvider. It passes itself, with the app component, to every activity
 * component builder it makes.
 */
package app.ads;

import javax.inject.Provider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.ActivityRetainedLifecycle;
import app.di.ScopedProvider;

public final class ActivityRetainedComponent extends HiltActivityRetainedBase {
    public final SingletonComponent singletonComponent;

    /**
     * Always this same instance, and it is what activityComponentBuilder hands on as the retained
     * parent.
     */
    public final ActivityRetainedComponent selfComponent;
    public Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;

    /**
     * Every get() creates a new RetainedLifecycleImpl; the cast assumes T accepts it.
     */
    public static final class RetainedLifecycleFactory<T> implements Provider<T> {

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.selfComponent = this;
        this.singletonComponent = singletonComponent;
        // getActivityRetainedLifecycle always goes through this wrapper, so how often a lifecycle
        // is created depends on ScopedProvider.
        retainedLifecycleProvider = ScopedProvider.wrap(new RetainedLifecycleFactory<>());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder per call; every activity component built from it shares this retained
        // component.
        return new ActivityComponentBuilder(singletonComponent, selfComponent);
    }
}
