package app.ads;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;

/**
 * Fragment-level component that injects HomeFragment, built from the app and activity components.
 */
public final class FragmentComponent
        extends HiltFragmentBase {

    public final SingletonComponent singletonComponent;
    public final ActivityComponent activityComponent;

    @Override
    public void prepareView() {
    }

    @Override
    public void releaseView() {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates so the fragment gets the same view model names as its activity.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    public FragmentComponent(SingletonComponent singletonComponent, ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        // Each field is read from its own provider on the singleton component, once per injection.
        fragment.apiService = singletonComponent.configurationProvider.get();
        fragment.contextHolder = singletonComponent.contextHolderProvider.get();
        fragment.searchRepository = singletonComponent.searchRepositoryProvider.get();
    }

    /** The search results fragment has no injected fields. */
    @Override
    public void inject() {
    }
}
