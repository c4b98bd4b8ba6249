package app.ads;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.lifecycle.y0_2;

import app.resolver.StreamUrlResolver;
import app.stream.SearchRepository;

import com.google.common.collect.l0;

import java.util.HashMap;
import java.util.Locale;

import mp3.tubeplay.descargar.player.MusicService;

import n4.w0_2;

import n6.n0_2;
import n6.x0_2;

import o4.a1_2;

/**
 * Service-level component that builds the player and its dependencies on demand and hands the
 * player to the service.
 */
public final class ServiceComponent extends HiltComponentBase {

    /**
     * Resolves one binding per providerId: 0 the data source factory, 1 the player, 2 the audio
     * attributes. Any other id throws AssertionError.
     */
    public static final class ServiceSwitchingProvider<T> implements bb.a_2<T> {
        public final int providerId;
        public final SingletonComponent singletonComponent;
        public final ServiceComponent serviceComponent;

        @Override
        public final T get() {
            int providerId = this.providerId;
            if (providerId != 0) {
                if (providerId != 1) {
                    if (providerId != 2) {
                        int invalidId = this.providerId;
                        throw new AssertionError(invalidId);
                    }
                    return (T) new p4.e_2(2, 0, 1, 1, 0);
                }
                Context context = singletonComponent.applicationContextModule.a;
                ab.b_2.a(context);
                // The player depends on provider 2, so audioAttributesProvider must be assigned
                // before the first get() on playerProvider.
                p4.e_2 audioAttributes = serviceComponent.audioAttributesProvider.get();
                SearchRepository searchRepository = singletonComponent.mediaApiProvider.get();
                Intrinsics.checkNotNullParameter(audioAttributes, "audioAttributes");
                Intrinsics.checkNotNullParameter(searchRepository, "mediaApi");

                l6.m_2 analyticsCollector = new l6.m_2(context);
                m6.p_2 allocator = new m6.p_2();
                n4.m_2 loadControl = new n4.m_2(allocator);
                n4.o_2 renderersFactory = new n4.o_2(context);
                m6.s_2.a_2 dataSourceFactory = new m6.s_2.a_2(context);
                StreamUrlResolver mediaSourceFactory = new StreamUrlResolver(searchRepository);
                m6.i0_2.a_2 sourceFactory = new m6.i0_2.a_2(dataSourceFactory, mediaSourceFactory);
                u4.f_2 trackSelector = new u4.f_2();

                synchronized (trackSelector) {
                    trackSelector.b = 9;
                }
                trackSelector.c();
                r5.n_2 loadHolder = new r5.n_2(sourceFactory, trackSelector);

                Context applicationContext = context.getApplicationContext();
                int libraryVersion = x0_2.a;
                TelephonyManager systemService = (TelephonyManager) context.getSystemService("phone");
                // Falls back to the locale's country when the network reports none
                String networkCountryIso;
                if (systemService == null || TextUtils.isEmpty(networkCountryIso = systemService.getNetworkCountryIso())) {
                    networkCountryIso = Locale.getDefault().getCountry();
                }
                // countryGroups needs at least six entries; indices 0 to 5 each pick one estimate
                // from the six tables below.
                int[] countryGroups = m6.r_2.j(y0_2.i(networkCountryIso));
                // Keys are 0, 2, 3, 4, 5, 10, 9 and 7. Key 7 reuses the table and group used for
                // key 2, and key 0 is fixed at 1000000.
                HashMap bitrateEstimates = new HashMap<>(8);
                bitrateEstimates.put(0, 1000000L);
                Integer key = 2;
                l0 values = m6.r_2.n;
                bitrateEstimates.put(key, (Long) values.get(countryGroups[0]));
                bitrateEstimates.put(3, (Long) m6.r_2.o.get(countryGroups[1]));
                bitrateEstimates.put(4, (Long) m6.r_2.p.get(countryGroups[2]));
                bitrateEstimates.put(5, (Long) m6.r_2.q.get(countryGroups[3]));
                bitrateEstimates.put(10, (Long) m6.r_2.r.get(countryGroups[4]));
                bitrateEstimates.put(9, (Long) m6.r_2.s.get(countryGroups[5]));
                bitrateEstimates.put(7, (Long) values.get(countryGroups[0]));

                n0_2 clock = n6.d_2.a;
                // Built from the application context rather than the caller's context, with the
                // country-based estimates above.
                m6.r_2 bandwidthMeter = new m6.r_2(applicationContext, bitrateEstimates, 2000, clock, true);
                a1_2 listener = new a1_2();

                n4.r_2.b_2 builder = new n4.r_2.b_2(context, renderersFactory,
                        loadHolder, analyticsCollector, loadControl, bandwidthMeter, listener);
                // A builder can be consumed only once. The check fails if flag t is already set,
                // and the flag is set right after.
                n6.a_2.e(!builder.t);
                builder.t = true;
                w0_2 player = new w0_2(builder);
                // K0 runs before each e0 check. When e0 is set, the attribute and z updates below
                // are skipped.
                player.K0();
                if (!player.e0) {
                    boolean sameAudio = x0_2.a(player.Y, audioAttributes);
                    n6.t_2 listeners = player.l;
                    // Listeners receive event 20 only when the attributes actually differ from the
                    // current ones.
                    if (!sameAudio) {
                        player.Y = audioAttributes;
                        player.B0(audioAttributes, 1, 3);
                        listeners.b(20, new n4.g0_2(audioAttributes));
                    }
                    n4.e_2 audioFocusManager = player.A;
                    audioFocusManager.c(audioAttributes);
                    player.h.f(audioAttributes);
                    boolean playWhenReady = player.i();
                    int playerCommand = audioFocusManager.e(player.j(), playWhenReady);
                    // The second argument is 2 when playWhenReady is true and playerCommand is not
                    // 1. Otherwise it is 1.
                    player.H0(playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1, playWhenReady);
                    // Queued listener events are delivered only after every attribute update has
                    // been applied.
                    listeners.a();
                }
                player.C0();

                player.K0();
                if (!player.e0) {
                    player.z.a(true);
                }
                return (T) player;


            } else {
                Context context = singletonComponent.applicationContextModule.a;
                ab.b_2.a(context);
                return (T) new m6.s_2.a_2(context);
            }


        }

        public ServiceSwitchingProvider(SingletonComponent singletonComponent, ServiceComponent serviceComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.serviceComponent = serviceComponent;
            this.providerId = providerId;
        }
    }

    /**
     * get() is lazy, so creation order only matters if a provider is read while construction is
     * still running.
     */
    public ServiceComponent(SingletonComponent singletonComponent) {

        dataSourceFactoryProvider = ab.a_2.a(new ServiceSwitchingProvider<>(singletonComponent, this, 0));
        audioAttributesProvider = ab.a_2.a(new ServiceSwitchingProvider<>(singletonComponent, this, 2));
        playerProvider = ab.a_2.a(new ServiceSwitchingProvider<>(singletonComponent, this, 1));
    }

    @Override
    public final void onServiceReady(MusicService service) {
        m6.s_2.a_2 dataSourceFactory = dataSourceFactoryProvider.get();

        // Throws NullPointerException on a null service before the player provider is touched.
        service.getClass();
        // The service's exoPlayer field is overwritten on every call.
        service.exoPlayer = playerProvider.get();
    }

    public bb.a_2<n4.r_2> playerProvider;
    public bb.a_2<p4.e_2> audioAttributesProvider;
    public bb.a_2<m6.s_2.a_2> dataSourceFactoryProvider;
}
