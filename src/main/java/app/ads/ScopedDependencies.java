package app.ads;

/**
 * Pairs the app-wide component with one session module and holds nothing else.
 */
public final class ScopedDependencies {
    public final SingletonComponent singletonComponent;
    public final SessionModule sessionModule;

    public ScopedDependencies(SingletonComponent singletonComponent, SessionModule sessionModule) {
        this.singletonComponent = singletonComponent;
        this.sessionModule = sessionModule;
    }
}
