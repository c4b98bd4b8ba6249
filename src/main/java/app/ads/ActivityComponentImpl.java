package app.ads;

/**
 * Holds the singleton and activity-retained components for one activity. Nothing else is wired
 * here.
 */
public final class ActivityComponentImpl implements va.a_2 {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;


    public ActivityComponentImpl(SingletonComponent component, ActivityRetainedComponentImpl activityComponent) {
        this.singletonComponent = component;
        this.activityRetainedComponent = activityComponent;

    }


}
