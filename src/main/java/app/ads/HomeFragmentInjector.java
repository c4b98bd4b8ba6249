package app.ads;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;

/**
 * Fragment-level injector for HomeFragment, built from the app and activity components.
 */
public final class HomeFragmentInjector
        extends HiltFragmentBase {

    public final SingletonComponent appModule;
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

    public HomeFragmentInjector(SingletonComponent appModule, ActivityComponent activityComponent) {
        this.appModule = appModule;
        this.activityComponent = activityComponent;
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        // Each field is read from its own provider on the app module, once per injection.
        SingletonComponent appModule = this.appModule;
        fragment.apiService = appModule.configurationProvider.get();
        fragment.contextHolder = appModule.mediaRepositoryProvider.get();
        fragment.searchRepository = appModule.mediaApiProvider.get();
    }

    /** The search results fragment has no injected fields. */
    @Override
    public void inject() {
    }
}
