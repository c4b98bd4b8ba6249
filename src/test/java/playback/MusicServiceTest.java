/*
 * Builds an ExoPlayer the way the service's injection would, with a data source that resolves
 * stream URLs through a SearchRepository on the shared ServerFixture. It hands that player to
 * MusicService before create and binds the service's media browser binder, so
 * MusicServiceConnection can connect. PlaybackViewModel then plays a local MP3 fetched from the
 * server and then a remote song, while runUntil advances the shadow clock and idles the main
 * looper. DeviceMediaSessions links the session and the controller so transport controls, metadata
 * and state reach both sides.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import app.media.LocalSong;
import app.media.RemoteSong;
import app.resolver.StreamUrlResolver;
import app.stream.SearchRepository;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mp3.tubeplay.descargar.player.MusicService;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.ServerFixture;

/** Playback: MusicServiceConnection connected to MusicService, which plays a downloaded MP3 through ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.Controls.class, DeviceMediaSessions.Session.class})
public class MusicServiceTest {
    // Started once for the class; the repository below uses its config.
    private static ServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerFixture();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper, letting the clock go on, until the condition holds (at most 10 s of real time). */
    private static ExoPlayer player;

    // The timeout message reads the static player, so player has to be built before the first
    // call.
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; player state " + player.getPlaybackState() + ", items " + player.getMediaItemCount()
                    + ", error " + player.getPlayerError(), System.currentTimeMillis() < end);
            // The shadow clock moves on by 10 ms each round, so the player's timed work can
            // advance while the main looper is idled.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void playsALocalSongAndAnswersPauseAndSeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "Piano Sonata in Blue.mp3");
        // The MP3 is downloaded from the site URL into the app's files directory, so the LocalSong
        // has a real file path to play.
        try (InputStream in = new URL(System.getProperty("tubeplay.site.url") + "file/pIaNo000001.mp3").openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        LocalSong song = new LocalSong("7", "Piano Sonata in Blue", "Aria Keys", 2000L, null, file.getPath());

        // the player as ServiceComponent builds it, handed to the service before onCreate as its injection would
        SearchRepository repository = new SearchRepository(app, server.config);
        player = new ExoPlayer.Builder(app, new DefaultMediaSourceFactory(new ResolvingDataSource.Factory(
                new DefaultDataSource.Factory(app), new StreamUrlResolver(repository))))
                .build();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA).build(), true);
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class);
        controller.get().exoPlayer = player;
        MusicService service = controller.create().get();
        // the device binds the media browser service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));

        MusicServiceConnection connection = new MusicServiceConnection(app);
        PlaybackViewModel viewModel = new PlaybackViewModel(connection);
        // Binding goes through the binder registered above; the controller is set once the
        // connection completes on the main looper.
        runUntil(() -> connection.mediaController != null);
        // the device's media session service links the session and the controller
        DeviceMediaSessions.link(service, connection);

        viewModel.playAudio(song);
        runUntil(() -> viewModel.metadata.getValue() != null && viewModel.state.getValue() != null
                && viewModel.state.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        // A local song with id "7" plays under media id "l-7"; the remote song below,
        // "guItar00001", plays as "r-guItar00001".
        assertEquals("l-7", viewModel.metadata.getValue().getDescription().getMediaId());
        assertEquals("Piano Sonata in Blue", viewModel.metadata.getValue().getDescription().getTitle().toString());
        assertEquals(1, service.queue.size());
        // The connection records the duration under the same media id.
        assertNotNull(connection.durations.get("l-7"));

        connection.getTransportControls().pause();
        runUntil(() -> viewModel.state.getValue().getState() == PlaybackStateCompat.STATE_PAUSED);
        // Pausing through the controls clears playWhenReady on the player itself, not only in the
        // reported state.
        assertFalse(player.getPlayWhenReady());

        connection.getTransportControls().seekTo(1000);
        // Both the player and the state published to the view model have to reach 1000 ms.
        runUntil(() -> player.getCurrentPosition() == 1000 && viewModel.state.getValue().getPosition() == 1000);

        // a search result: its stream URL comes from the site's streams page, the highest bit rate first
        viewModel.playAudio(new RemoteSong("guItar00001", "Guitar Sunset Session", "River Strings", 233L, null));
        runUntil(() -> "r-guItar00001".equals(viewModel.metadata.getValue().getDescription().getMediaId())
                && viewModel.state.getValue().getState() == PlaybackStateCompat.STATE_PLAYING);
        // The remote song is added to the queue behind the local one, making 2.
        assertEquals(2, service.queue.size());
        // The repository caches the resolved stream by song id, so its source shows which bit rate
        // was picked.
        assertEquals(128000, repository.streamCache.get("guItar00001").source.bitrate);

        // Runs the service's onDestroy through its controller.
        controller.destroy();
    }
}
