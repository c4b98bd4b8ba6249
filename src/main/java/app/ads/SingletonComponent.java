/*
 * Application-wide graph that HiltApplication creates through its component manager. It holds the
 * application context module and five DoubleCheck providers, each backed by a
 * SingletonSwitchingProvider id, so every object is built on its first get() and then shared.
 * Providers reach back through this component for their dependencies. The builder methods pass
 * this same graph to retained and service components, and inject() has no work to do.
 */
package app.ads;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.api.ApiService;
import app.downloader.DownloadManager;

import app.stream.ContextHolder;
import app.stream.SearchRepository;

import java.util.Collections;
import java.util.Set;

import playback.MusicServiceConnection;

public final class SingletonComponent extends HiltSingletonBase {

    public final ApplicationContextModule applicationContextModule;
    /**
     * Alias for this, passed to the child component builders.
     */
    public final SingletonComponent singletonComponent = this;

    public Provider<DownloadManager> downloadManagerProvider;
    public Provider<ContextHolder> contextHolderProvider;
    public Provider<SearchRepository> searchRepositoryProvider;
    /**
     * Provides ApiService (id 0), which SearchRepository and DownloadManager share.
     */
    public Provider<ApiService> configurationProvider;
    public Provider<MusicServiceConnection> playbackControllerProvider;

    @Override
    public final void inject() { }




    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder bound to this graph.
        return new ActivityRetainedComponentBuilder(singletonComponent);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a new builder bound to this graph; service components later read its
        // context module and SearchRepository provider.
        return new ServiceComponentBuilder(singletonComponent);
    }


    /**
     * Always returns the empty set, whatever the component's state.
     */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * ids 2 and 3 read configurationProvider, and id 3 also reads searchRepositoryProvider. Each of these
     * must be assigned before the first get().
     */
    public SingletonComponent(ApplicationContextModule applicationContextModule) {
        // Set first because every provider except id 0 reads the context module when it builds.
        this.applicationContextModule = applicationContextModule;
        configurationProvider = DoubleCheck.provider(new SingletonSwitchingProvider<>(this, 0));
        contextHolderProvider = DoubleCheck.provider(new SingletonSwitchingProvider<>(this, 1));
        searchRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider<>(this, 2));
        // Example: the first downloadManagerProvider.get() runs id 3, which calls id 2, which
        // calls id 0. The ApiService made there is cached, so id 3's own
        // configurationProvider.get() returns that same instance.
        downloadManagerProvider = DoubleCheck.provider(new SingletonSwitchingProvider<>(this, 3));
        playbackControllerProvider = DoubleCheck.provider(new SingletonSwitchingProvider<>(this, 4));
    }

    /**
     * providerId values: 0 ApiService, 1 ContextHolder, 2 SearchRepository, 3 DownloadManager, 4
     * MusicServiceConnection. Other ids throw AssertionError.
     */
    public static final class SingletonSwitchingProvider<T> implements Provider<T> {
        public final SingletonComponent singletonComponent;
        public final int providerId;

        @Override
        public final T get() {
            // Each case builds a fresh object; caching comes only from the DoubleCheck wrappers
            // set in the constructor, so calling this provider directly would build again.
            switch (providerId) {
                case 0:
                    return (T) new ApiService();
                case 1: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                    // Throws NullPointerException if the module yields no context.
                    Preconditions.checkNotNullFromProvides(context);
                    return (T) new ContextHolder(context);
                }
                case 2: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // Goes through the scoped provider, not new ApiService(), so SearchRepository
                    // shares the single instance.
                    ApiService api = singletonComponent.configurationProvider.get();
                    Intrinsics.checkNotNullParameter(api, "api");
                    return (T) new SearchRepository(context, api);
                }
                case 3: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    SearchRepository searchRepository = singletonComponent.searchRepositoryProvider.get();
                    ApiService configurationService = singletonComponent.configurationProvider.get();
                    // Both values are checked after being fetched, so a null from either provider
                    // throws before DownloadManager is constructed.
                    Intrinsics.checkNotNullParameter(searchRepository, "searchRepository");
                    Intrinsics.checkNotNullParameter(configurationService, "configurationService");
                    return (T) new DownloadManager(context, searchRepository, configurationService);
                }
                case 4: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // Needs only the context; through its DoubleCheck wrapper, this one connection
                    // is shared by every PlaybackViewModel.
                    return (T) new MusicServiceConnection(context);
                }
                default:
                    throw new AssertionError(providerId);
            }
        }

        public SingletonSwitchingProvider(SingletonComponent singletonComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.providerId = providerId;
        }

    }
}
