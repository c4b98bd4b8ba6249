package app.ads;

/**
 * Only keeps the app-wide component reference; it has no behaviour.
 */
public final class AppModuleHolder {

    public final SingletonComponent appModule;

    public AppModuleHolder(SingletonComponent appModule) {
        this.appModule = appModule;
    }
}
