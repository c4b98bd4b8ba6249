package app.ads;

/**
 * Keeps the app component and the activity component that created it.
 */
public final class FragmentComponent {
    public final SingletonComponent appModule;
    public final ActivityComponent activityComponent;

    public FragmentComponent(SingletonComponent appModule, SessionModule activityModule, ActivityComponent activityComponent) {
        this.appModule = appModule;
        this.activityComponent = activityComponent;
    }
}
