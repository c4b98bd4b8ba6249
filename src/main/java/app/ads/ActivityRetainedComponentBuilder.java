package app.ads;

/**
 * Builds the activity-retained component (an ActivityRetainedComponent) over the app-wide component.
 */
public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    public final SingletonComponent appModule;

    public ActivityRetainedComponentBuilder(SingletonComponent appModule) {
        this.appModule = appModule;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(appModule);
    }
}
