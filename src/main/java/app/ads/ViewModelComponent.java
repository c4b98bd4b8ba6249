/*
 * View model graph that Hilt's factory consults by class name. getHiltViewModelMap maps four class
 * names to ViewModelSwitchingProviders. Each get() on one of them builds a new view model, pulling
 * shared dependencies such as DownloadManager, MusicServiceConnection and SearchRepository from
 * the SingletonComponent. Two requests therefore yield two view models over the same singletons.
 */
package app.ads;

import android.app.Application;

import app.downloader.DownloadManager;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import mp3.tubeplay.descargar.ui.fragments.query.QueryViewModel;
import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

import playback.MusicServiceConnection;

public final class ViewModelComponent extends HiltViewModelBase {

    /**
     * Chooses a view model by providerId: 0 DownloaderViewModel, 1 PlaybackViewModel, 2
     * QueryViewModel, 3 SearchResultsViewModel; any other id throws AssertionError.
     */
    public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
        public final int providerId;
        public final SingletonComponent singletonComponent;
        public final ViewModelComponent viewModelComponent;

        @Override
        public final T get() {
            SingletonComponent singletonComponent = this.singletonComponent;

            switch (providerId) {
                case 0:
                    // Scoped in the singleton graph, so every DownloaderViewModel wraps the same
                    // DownloadManager.
                    DownloadManager downloadManager = singletonComponent.downloadManagerProvider.get();
                    return (T) new DownloaderViewModel(downloadManager);
                case 1:
                    // Every PlaybackViewModel shares the one MusicServiceConnection built by
                    // singleton id 4.
                    MusicServiceConnection musicServiceConnection = singletonComponent.playbackControllerProvider.get();
                    return (T) new PlaybackViewModel(musicServiceConnection);
                case 2:
                    // Id 2 needs only the Application; a null one makes the precondition throw
                    // NullPointerException.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
                    Preconditions.checkNotNullFromProvides(application);
                    return (T) new QueryViewModel(application);
                case 3:
                    Application app = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule);
                    Preconditions.checkNotNullFromProvides(app);
                    // The search service is assigned after construction, so the view model's
                    // constructor runs before the field is set.
                    SearchResultsViewModel searchResultsViewModel = new SearchResultsViewModel(app);
                    ViewModelComponent viewModelComponent = this.viewModelComponent;
                    // Reached through viewModelComponent, whose singletonComponent is the same
                    // object that the constructor passed to this provider.
                    searchResultsViewModel.searchService = viewModelComponent.singletonComponent.searchRepositoryProvider.get();
                    return (T) searchResultsViewModel;

                default:
                    throw new AssertionError(providerId);
            }
        }

        public ViewModelSwitchingProvider(SingletonComponent singletonComponent, ViewModelComponent viewModelComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.viewModelComponent = viewModelComponent;
            this.providerId = providerId;
        }
    }

    /**
     * Unlike the singleton providers, these are not scoped with DoubleCheck.
     */
    public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        // Kept so providers can reach the singleton graph through this component.
        this.singletonComponent = singletonComponent;
        downloaderViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, this, 0);
        playbackViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, this, 1);
        queryViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, this, 2);
        searchResultsViewModelProvider = new ViewModelSwitchingProvider<>(singletonComponent, this, 3);
    }

    /**
     * newMapBuilder(4) sizes the map for exactly these entries. Example: a lookup with the
     * SearchResultsViewModel class name returns provider 3, whose get() builds a new instance and
     * sets its searchService.
     */
    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        ViewModelSwitchingProvider downloaderViewModelProvider = this.downloaderViewModelProvider;
        ViewModelSwitchingProvider playbackViewModelProvider = this.playbackViewModelProvider;
        ViewModelSwitchingProvider queryViewModelProvider = this.queryViewModelProvider;
        ViewModelSwitchingProvider searchResultsViewModelProvider = this.searchResultsViewModelProvider;

        // Keys are fully qualified class names, so a renamed or moved view model must be updated
        // here.
        return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(4)
                .put("mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel", downloaderViewModelProvider)
                .put("mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel", playbackViewModelProvider)
                .put("mp3.tubeplay.descargar.ui.fragments.query.QueryViewModel", queryViewModelProvider)
                .put("mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel", searchResultsViewModelProvider)
                .build();
    }

    public final SingletonComponent singletonComponent;
    /**
     * Raw-typed so the same providers fit the Provider<ViewModel> map values without casts.
     */
    public ViewModelSwitchingProvider downloaderViewModelProvider;
    public ViewModelSwitchingProvider playbackViewModelProvider;
    public ViewModelSwitchingProvider queryViewModelProvider;
    public ViewModelSwitchingProvider searchResultsViewModelProvider;
}
