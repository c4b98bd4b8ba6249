package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.api.ApiService;
import app.downloader.DownloadManager;

import app.stream.ContextHolder;
import app.stream.SearchRepository;

import com.google.common.collect.n0_2;

import playback.PlaybackViewModel2;

/**
 * Application-wide component. It owns the application context module and the five singleton-level
 * providers.
 */
public final class SingletonComponent extends HiltSingletonBase {

    public final xa.a_2 applicationContextModule;
    /**
     * Self reference that is passed to child component builders.
     */
    public final SingletonComponent singletonComponent = this;

    public bb.a_2<DownloadManager> downloaderRepositoryProvider;
    public bb.a_2<ContextHolder> mediaRepositoryProvider;
    public bb.a_2<SearchRepository> mediaApiProvider;
    public bb.a_2<ApiService> configurationProvider;
    public bb.a_2<PlaybackViewModel2> playbackControllerProvider;

    @Override
    public final void inject() { }




    @Override
    public final ActivityRetainedComponentBuilder d() {
        return new ActivityRetainedComponentBuilder(singletonComponent);
    }

    @Override
    public final ServiceComponentBuilder a() {
        return new ServiceComponentBuilder(singletonComponent);
    }


    /**
     * Always returns n0_2.y, whatever the component's state.
     */
    @Override
    public final n0_2 b() {
        int size = com.google.common.collect.x_2.r;
        return n0_2.y;
    }

    /**
     * ids 2 and 3 read configurationProvider, and id 3 also reads mediaApiProvider. Each of these
     * must be assigned before the first get().
     */
    public SingletonComponent(xa.a_2 applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        configurationProvider = ab.a_2.a(new SingletonSwitchingProvider<>(this, 0));
        mediaRepositoryProvider = ab.a_2.a(new SingletonSwitchingProvider<>(this, 1));
        mediaApiProvider = ab.a_2.a(new SingletonSwitchingProvider<>(this, 2));
        downloaderRepositoryProvider = ab.a_2.a(new SingletonSwitchingProvider<>(this, 3));
        playbackControllerProvider = ab.a_2.a(new SingletonSwitchingProvider<>(this, 4));
    }

    /**
     * providerId values: 0 ApiService, 1 ContextHolder, 2 SearchRepository, 3 DownloadManager, 4
     * PlaybackViewModel2. Other ids throw AssertionError.
     */
    public static final class SingletonSwitchingProvider<T> implements bb.a_2<T> {
        public final SingletonComponent singletonComponent;
        public final int providerId;

        @Override
        public final T get() {
            switch (providerId) {
                case 0:
                    return (T) new ApiService();
                case 1: {
                    Context context = singletonComponent.applicationContextModule.a;
                    ab.b_2.a(context);
                    return (T) new ContextHolder(context);
                }
                case 2: {
                    Context context = singletonComponent.applicationContextModule.a;
                    ab.b_2.a(context);
                    // SearchRepository takes its ApiService from configurationProvider, not from a
                    // fresh instance.
                    ApiService api = singletonComponent.configurationProvider.get();
                    Intrinsics.checkNotNullParameter(api, "api");
                    return (T) new SearchRepository(context, api);
                }
                case 3: {
                    Context context = singletonComponent.applicationContextModule.a;
                    ab.b_2.a(context);
                    // DownloadManager shares the SearchRepository and ApiService held by the
                    // singleton providers.
                    SearchRepository mediaApi = singletonComponent.mediaApiProvider.get();
                    ApiService configurationService = singletonComponent.configurationProvider.get();
                    Intrinsics.checkNotNullParameter(mediaApi, "mediaApi");
                    Intrinsics.checkNotNullParameter(configurationService, "configurationService");
                    return (T) new DownloadManager(context, mediaApi, configurationService);
                }
                case 4: {
                    Context context = singletonComponent.applicationContextModule.a;
                    ab.b_2.a(context);
                    return (T) new PlaybackViewModel2(context);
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
