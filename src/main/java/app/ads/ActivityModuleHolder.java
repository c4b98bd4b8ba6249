package app.ads;

public final class ActivityModuleHolder {

    /**
     * Despite its name, the field holds the app-wide SingletonComponent.
     */
    public final SingletonComponent activityModule;

    public ActivityModuleHolder(SingletonComponent activityModule) {
        this.activityModule = activityModule;
    }
}
