/*
 * Each build() creates a new activity-retained component, and all of them share the one app-wide
 * component given at construction.
 */
package app.ads;

/**
 * Builds the activity-retained component (an ActivityRetainedComponent) over the app-wide component.
 */
public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    public final SingletonComponent singletonComponent;

    public ActivityRetainedComponentBuilder(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(singletonComponent);
    }
}
