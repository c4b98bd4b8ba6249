/*
 * Wires activity-level dependencies: each inject method fills an activity's apiService from the
 * singleton component's configurationProvider. Fragment and view-model builders are created on
 * demand from the singleton and activity-retained components passed to the constructor. The
 * fragment builder also receives this component itself, so fragment-level objects can reach
 * activity-level ones.
 */
package app.ads;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Arrays;
import java.util.HashSet;
import mp3.tubeplay.descargar.TestActivity;
import mp3.tubeplay.descargar.ui.EntryActivity;
import mp3.tubeplay.descargar.ui.MainActivity;

public final class ActivityComponent extends HiltActivityBase {
    public final ActivityRetainedComponent activityRetainedComponent;
    public final SingletonComponent singletonComponent;

    /**
     * A reference to itself, handed to every FragmentComponentBuilder it creates.
     */
    public final ActivityComponent selfComponent;

    @Override
    public void prepareFragments() {
    }

    @Override
    public void releaseFragments() {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a new factory on every call. The set lists the fully qualified names of the four
        // view models it handles, and the builder constructs their component from the singleton
        // and retained components.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                new HashSet<>(Arrays.asList(
                        "mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel",
                        "mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel",
                        "mp3.tubeplay.descargar.ui.fragments.query.QueryViewModel",
                        "mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel")),
                new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, selfComponent);
    }

    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        // selfComponent always equals this, and it is assigned before any other field.
        this.selfComponent = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        // get() is called once per injection, so whether activities share one apiService or each
        // get a fresh one depends on that provider's scoping.
        activity.apiService = singletonComponent.configurationProvider.get();
    }

    @Override
    public void injectTestActivity(TestActivity activity) {
        activity.apiService = singletonComponent.configurationProvider.get();
    }

    @Override
    public void injectEntryActivity(EntryActivity activity) {
        activity.apiService = singletonComponent.configurationProvider.get();
    }

    /** The privacy policy and query screens have no injected fields. */
    @Override
    public void injectPrivacyPolicyActivity() {
    }

    @Override
    public void injectQueryActivity() {
    }
}
