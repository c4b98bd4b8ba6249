/*
 * Drives the main screen end to end under Robolectric. The launch plays songs by tapping home
 * rows, and the tests then check that the playback sheet's bar or panel mirrors the view model and
 * that its buttons change the ExoPlayer the music service holds. Time passes only inside runUntil,
 * which moves the shadow clock, runs the main looper and sleeps so work on other threads can post
 * back. launchAndPlay must run first in each test because it sets activity, player and viewModel.
 * Bindings are fetched again after each wait because navigation replaces the sheet's fragment.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ec.FragmentHomeBinding;
import ec.FragmentPlaybackBarBinding;
import ec.FragmentPlaybackPanelBinding;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import progress.PlaybackProgress;
import standin.Device;
import standin.ServerFixture;

/** The playback sheet of the main screen: the bar while something plays, the panel when it is expanded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.Controls.class, DeviceMediaSessions.Session.class})
public class PlaybackSheetTest {
    // One server serves the whole class: it starts before the first test and stops after the last,
    // so both tests launch against the same address.
    private static ServerFixture server;
    // Set by launchAndPlay at the start of each test, and null until it has run.
    private MainActivity activity;
    private ExoPlayer player;
    private PlaybackViewModel viewModel;

    @BeforeClass
    public static void startServer() throws Exception {
        // ServerFixture points the app's base URL settings at the new server, so it has to run
        // before any launch.
        server = new ServerFixture();
    }

    @AfterClass
    public static void stopServer() {
        // Shuts the server down and clears the shared clients once the last test is done.
        server.stop();
    }

    /** Runs the main looper, letting the clock go on, until the condition holds (at most 10 s of real time). */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in real time, not shadow time: each round moves the clock 10 ms but also
        // sleeps 5 ms, so at most about 2000 rounds fit before the assertion fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // The clock moves first so that delayed messages fall due, and the looper then runs
            // them. The sleep gives work on other threads time to post its results.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The fragment the playback sheet shows. */
    private Fragment sheetFragment() {
        // The sheet has its own NavHostFragment, whose primary navigation fragment is whichever
        // destination is current, the bar or the panel.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.playback_nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private FragmentPlaybackBarBinding bar() {
        // Throws ClassCastException while the panel is shown, so callers use it only when the bar
        // is the current destination.
        return (FragmentPlaybackBarBinding) ((PlaybackBarFragment) sheetFragment()).binding;
    }

    private boolean playing(String title) {
        // Both LiveData values are null until the connection first reports, hence the checks
        // before dereferencing. contentEquals compares the title CharSequence whatever its class.
        return viewModel.metadata.getValue() != null && title.contentEquals(viewModel.metadata.getValue().getDescription().getTitle())
                && viewModel.state.getValue() != null && viewModel.state.getValue().getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /** The home list's row with that title: the server's playlist, Piano Sonata in Blue then Guitar Sunset Session. */
    private View homeRow(String title) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        RecyclerView list = ((FragmentHomeBinding) ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding).recyclerView;
        // Only rows the RecyclerView has laid out are its children, so a row that is not yet bound
        // gives null and callers wait for it with runUntil.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the main screen, the device linking the music service's session and the app's controller, and taps the home rows of the songs in turn. */
    private void launchAndPlay(String... titles) throws InterruptedException {
        // launchMain grants permissions and binds the music service before the activity starts.
        activity = Device.launchMain().get();
        // The player belongs to the service launchMain bound, so assertions on it see what the
        // session commands did.
        player = Device.musicService.exoPlayer;
        viewModel = ((PlaybackBarFragment) sheetFragment()).getPlaybackViewModel();
        MusicServiceConnection connection = viewModel.musicConnection;
        // Linking needs the connection's media controller, which exists only once the bind has
        // completed on the looper.
        runUntil("the connection to the music service", () -> connection.mediaController != null);
        DeviceMediaSessions.link(Device.musicService, connection);
        // Checked before any tap, because the sheet appears only once something plays.
        assertEquals("no sheet before anything plays", View.GONE, activity.binding.playbackNavHost.getVisibility());
        for (String title : titles) {
            runUntil("the row of " + title, () -> homeRow(title) != null);
            // Each row is tapped only after the previous song is reported playing, so the taps
            // reach the app in order.
            homeRow(title).performClick();
            runUntil(title + " playing", () -> playing(title));
        }
    }

    @Test
    public void playingShowsTheBarWhosePauseAndPlayReachThePlayer() throws Exception {
        launchAndPlay("Guitar Sunset Session");
        assertEquals(View.VISIBLE, activity.binding.playbackNavHost.getVisibility());
        assertEquals("Guitar Sunset Session", bar().title.getText().toString());
        assertEquals("River Strings", bar().artistTitle.getText().toString());
        assertEquals(View.VISIBLE, bar().pauseButton.getVisibility());
        assertEquals(View.GONE, bar().playButton.getVisibility());
        // The artwork arrives asynchronously, so the test waits for it instead of asserting it at
        // once.
        runUntil("the bar's artwork", () -> bar().image.getDrawable() instanceof BitmapDrawable);
        // Waits for some progress first, since the bar starts at zero. Primary progress is the
        // played percent and secondary is the buffered one, which may not lag behind what has
        // played.
        runUntil("some progress", () -> bar().progressBar.getProgress() > 0);
        PlaybackProgress progress = viewModel.progress.getValue();
        assertEquals(progress.progress, bar().progressBar.getProgress());
        assertEquals(progress.bufferedProgress, bar().progressBar.getSecondaryProgress());
        assertTrue(progress.bufferedProgress >= progress.progress);

        // The pause is checked at both ends: the player's playWhenReady and the bar swapping its
        // buttons.
        bar().pauseButton.performClick();
        runUntil("the bar's play button", () -> bar().playButton.getVisibility() == View.VISIBLE);
        assertFalse(player.getPlayWhenReady());
        assertEquals(View.GONE, bar().pauseButton.getVisibility());

        // Play mirrors the pause check: the buttons swap back and playWhenReady returns to true.
        bar().playButton.performClick();
        runUntil("the bar's pause button", () -> bar().pauseButton.getVisibility() == View.VISIBLE);
        assertTrue(player.getPlayWhenReady());
    }

    /** Drags the seek bar's thumb from its start to the given share of its track, as a finger does. */
    private static void drag(SeekBar seekBar, float share) {
        // The track lies between the paddings. For a width of 400 with 16 px padding on each side,
        // share 0.5 gives to = 16 + 0.5 * 368 = 200.
        float y = seekBar.getHeight() / 2f;
        float from = seekBar.getPaddingLeft();
        float to = from + share * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        // All four events share the down time as their gesture start, and their event times step
        // 50 ms apart.
        long down = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        // The midway move makes the gesture travel like a finger before it reaches the final
        // position.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        // The up event ends the drag, after which the test expects the panel's seeking flag to be
        // cleared.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void theExpandedSheetShowsThePanelWhoseControlsReachTheServiceAndBackCollapsesIt() throws Exception {
        // Two songs are played so that the queue has both a previous and a next song to step
        // between.
        launchAndPlay("Piano Sonata in Blue", "Guitar Sunset Session");
        // paused, so that the two-second streams stay where the panel puts them
        bar().pauseButton.performClick();
        // Waits on the player's own flag before expanding the sheet.
        runUntil("the pause", () -> !player.getPlayWhenReady());

        // Tapping the bar's root is expected to expand the sheet and navigate to the panel.
        bar().root.performClick();
        // Also waits for the panel's binding, which stays null until its view exists.
        runUntil("the panel", () -> sheetFragment() instanceof PlaybackPanelFragment
                && ((PlaybackPanelFragment) sheetFragment()).binding != null);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.navigator.playbackBottomSheetBehaviour.getState());
        PlaybackPanelFragment panelFragment = (PlaybackPanelFragment) sheetFragment();
        FragmentPlaybackPanelBinding panel = panelFragment.binding;
        assertEquals("Guitar Sunset Session", panel.title.getText().toString());
        assertEquals(View.VISIBLE, panel.playButton.getVisibility());

        // Previous from the second song lands on index 0 and next returns to index 1. The title is
        // awaited each time because the panel does not update at once.
        panel.previousButton.performClick();
        runUntil("the previous song", () -> "Piano Sonata in Blue".contentEquals(panel.title.getText()));
        assertEquals(0, player.getCurrentMediaItemIndex());
        panel.nextButton.performClick();
        runUntil("the next song", () -> "Guitar Sunset Session".contentEquals(panel.title.getText()));
        assertEquals(1, player.getCurrentMediaItemIndex());

        // A duration of 0 means it is not known yet, and the seek target would then be 0 as well.
        runUntil("the song's duration", () -> viewModel.progress.getValue().duration > 0);
        // Captured before the drag, so the expected position uses the duration known at this
        // point.
        PlaybackProgress progress = viewModel.progress.getValue();
        drag(panel.seekBar, 0.5f);
        // Checked right after the touch events with no looper run in between, so the seek bar's
        // progress and the fragment's flag are set during dispatch itself.
        assertEquals(50, panel.seekBar.getProgress());
        assertFalse(panelFragment.seeking);
        // The player must land on half the duration rounded up: for a 2001 ms song that is
        // ceil(1000.5) = 1001 ms.
        runUntil("the seek", () -> player.getCurrentPosition() == (long) Math.ceil(0.5 * progress.duration));

        // Each press moves repeat one step, from off to all to one. The label is awaited before
        // the player's mode is checked.
        assertEquals("Repeat: off", panel.repeatButton.getText().toString());
        panel.repeatButton.performClick();
        runUntil("repeat all", () -> "Repeat: all".contentEquals(panel.repeatButton.getText()));
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        panel.repeatButton.performClick();
        runUntil("repeat one", () -> "Repeat: one".contentEquals(panel.repeatButton.getText()));
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());

        assertEquals("Shuffle: off", panel.shuffleButton.getText().toString());
        // A single press turns shuffle on, and the player's flag is checked after the label shows
        // it.
        panel.shuffleButton.performClick();
        runUntil("shuffle on", () -> "Shuffle: on".contentEquals(panel.shuffleButton.getText()));
        assertTrue(player.getShuffleModeEnabled());

        // The panel's own play and pause buttons are separate from the bar's but swap visibility
        // the same way.
        panel.playButton.performClick();
        runUntil("the panel's pause button", () -> panel.pauseButton.getVisibility() == View.VISIBLE);
        assertTrue(player.getPlayWhenReady());
        panel.pauseButton.performClick();
        runUntil("the panel's play button", () -> panel.playButton.getVisibility() == View.VISIBLE);
        assertFalse(player.getPlayWhenReady());

        // back collapses the sheet to the bar
        activity.onBackPressed();
        // The instanceof check comes before bar(), so bar() never casts the panel. The title shows
        // that the bar is bound to the current song again.
        runUntil("the bar again", () -> sheetFragment() instanceof PlaybackBarFragment && bar() != null
                && "Guitar Sunset Session".contentEquals(bar().title.getText()));
        // After the collapse the sheet stays on screen as the bar.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.navigator.playbackBottomSheetBehaviour.getState());
    }
}
