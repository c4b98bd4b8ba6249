/*
 * Builds activity components over the app-wide and retained components given at construction; the
 * activity passed to activity() is not kept.
 */
package app.ads;

import android.app.Activity;
/**
 * Pairs the app-wide component with one activity-retained component, and builds activity
 * components over them.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponentBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // Returns this so the call chains into build().
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Each call makes a new component, and all of them share the same two parents.
        return new ActivityComponent(singletonComponent, activityRetainedComponent);
    }
}
