/*
 * Service-scoped graph that supplies MusicService with its ExoPlayer. Three switching providers,
 * wrapped in DoubleCheck so each value is made once per component, build a DefaultDataSource
 * factory, audio attributes for music, and a player. The player provider pulls the attributes from
 * this component, and the context and SearchRepository from the shared SingletonComponent.
 * onServiceReady is the call that hands the service its player.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.resolver.StreamUrlResolver;
import app.stream.SearchRepository;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Ascii;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.Locale;

import javax.inject.Provider;

import mp3.tubeplay.descargar.player.MusicService;

public final class ServiceComponent extends HiltServiceBase {

    /**
     * Builds one of three values chosen by providerId: 0 a DefaultDataSource factory, 1 the
     * configured ExoPlayer, 2 the music AudioAttributes; any other id throws AssertionError. It
     * keeps references to both components because id 1 reads providers from each.
     */
    public static final class ServiceSwitchingProvider<T> implements Provider<T> {
        public final int providerId;
        public final SingletonComponent singletonComponent;
        public final ServiceComponent serviceComponent;

        @Override
        public final T get() {
            // Example: playerProvider uses id 1, so the test against 0 passes, the test against 1
            // fails, and control falls through to the player build below.
            int providerId = this.providerId;
            if (providerId != 0) {
                if (providerId != 1) {
                    if (providerId != 2) {
                        throw new AssertionError(providerId);
                    }
                    // Music played as media.
                    return (T) new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                            .setUsage(C.USAGE_MEDIA).build();
                }
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                AudioAttributes audioAttributes = serviceComponent.audioAttributesProvider.get();
                SearchRepository searchRepository = singletonComponent.searchRepositoryProvider.get();
                // Kotlin null checks; if either value is null, this throws before anything is
                // built.
                Intrinsics.checkNotNullParameter(audioAttributes, "audioAttributes");
                Intrinsics.checkNotNullParameter(searchRepository, "searchRepository");

                DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector(Clock.DEFAULT);
                // The allocator trims its memory on reset and hands out segments of the library's
                // default size; the load control buffers through it.
                DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
                DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).build();
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
                // Wraps the default data source so each DataSpec passes through the resolver,
                // which is built on the singleton SearchRepository, before it is opened.
                StreamUrlResolver streamUrlResolver = new StreamUrlResolver(searchRepository);
                ResolvingDataSource.Factory sourceFactory = new ResolvingDataSource.Factory(dataSourceFactory, streamUrlResolver);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // MP3 flags 9: constant bit rate seeking, and no ID3 metadata.
                extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING
                        | Mp3Extractor.FLAG_DISABLE_ID3_METADATA);
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(sourceFactory, extractorsFactory);

                Context applicationContext = context.getApplicationContext();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Falls back to the locale's country when the network reports none
                String networkCountryIso;
                // The assignment inside the condition runs only when the service exists, so a
                // missing TelephonyManager goes straight to the locale country.
                if (telephonyManager == null || TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                    networkCountryIso = Locale.getDefault().getCountry();
                }
                // The initial bitrate estimate is keyed by the upper-cased country code, so a
                // network ISO of "fr" becomes "FR". The estimate restarts whenever the network
                // type changes.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext)
                        .setInitialBitrateEstimate(Ascii.toUpperCase(networkCountryIso))
                        .setSlidingWindowMaxWeight(DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT)
                        .setResetOnNetworkTypeChange(true)
                        .build();

                // The track selector is the only component created inline; the rest are the
                // instances configured above.
                ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory,
                        mediaSourceFactory, new DefaultTrackSelector(context), loadControl, bandwidthMeter, analyticsCollector);
                // A builder can be consumed only once.
                ExoPlayer player = builder.build();
                // The player handles audio focus for these attributes.
                player.setAudioAttributes(audioAttributes, true);
                // Playback pauses when the audio output becomes noisy (headphones unplugged).
                player.setHandleAudioBecomingNoisy(true);
                return (T) player;


            } else {
                // Id 0 needs only the context, and it produces a factory separate from the one
                // built inside the player.
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
                return (T) new DefaultDataSource.Factory(context);
            }


        }

        public ServiceSwitchingProvider(SingletonComponent singletonComponent, ServiceComponent serviceComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.serviceComponent = serviceComponent;
            this.providerId = providerId;
        }
    }

    /**
     * The constructor only stores providers; nothing is built until a get().
     * audioAttributesProvider must be set before the player is first requested, because id 1 reads
     * it.
     */
    public ServiceComponent(SingletonComponent singletonComponent) {

        dataSourceFactoryProvider = DoubleCheck.provider(new ServiceSwitchingProvider<>(singletonComponent, this, 0));
        audioAttributesProvider = DoubleCheck.provider(new ServiceSwitchingProvider<>(singletonComponent, this, 2));
        playerProvider = DoubleCheck.provider(new ServiceSwitchingProvider<>(singletonComponent, this, 1));
    }

    @Override
    public final void onServiceReady(MusicService service) {
        DefaultDataSource.Factory dataSourceFactory = dataSourceFactoryProvider.get();

        // Throws NullPointerException when service is null, before the player is created.
        service.getClass();
        // The first call builds the player; later calls on this component return the same
        // instance.
        service.exoPlayer = playerProvider.get();
    }

    public Provider<ExoPlayer> playerProvider;
    public Provider<AudioAttributes> audioAttributesProvider;
    public Provider<DefaultDataSource.Factory> dataSourceFactoryProvider;
}
