package app.search;

// Component entry point that injects the fragment's dependencies.
public interface FragmentInjector {

    /**
     * Called once per fragment instance, guarded by the injected flag.
     */
    void inject();
}
