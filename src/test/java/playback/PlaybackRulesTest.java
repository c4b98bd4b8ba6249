/*
 * Checks two conversions under Robolectric without starting a service or a screen. The first is
 * how MusicServiceConnection.updateProgress turns a playback state and an optional duration into
 * the connection's progress value. The second is how MusicService maps repeat modes between the
 * media session's constants and the player's.
 */
package playback;

import static org.junit.Assert.assertEquals;

import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;

import mp3.tubeplay.descargar.player.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import progress.PlaybackProgress;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {
    @Test
    public void progressIsFlooredPercentOfTheDurationAndZeroWithoutOne() {
        // Built straight on the Robolectric application with no bind; the test reads only its
        // progress LiveData.
        MusicServiceConnection connection = new MusicServiceConnection(RuntimeEnvironment.getApplication());
        PlaybackStateCompat paused = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 32000, 1f).setBufferedPosition(60000).build();
        // With a 120000 ms duration, 32000/120000 is 26.67 percent, which is floored to 26, and
        // 60000/120000 is exactly 50. Position and duration are carried along as given.
        MusicServiceConnection.updateProgress(connection, paused, 120000L);
        assertEquals(new PlaybackProgress(26, 50, 32000, 120000), connection.progress.getValue());
        // Without a duration every field is zero, the position included, even though the state
        // still holds 32000.
        MusicServiceConnection.updateProgress(connection, paused, null);
        assertEquals(new PlaybackProgress(0, 0, 0, 0), connection.progress.getValue());
    }

    @Test
    public void sessionRepeatModesMapOntoThePlayersAndBack() {
        assertEquals(Player.REPEAT_MODE_OFF, MusicService.toPlayerRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE));
        assertEquals(Player.REPEAT_MODE_ONE, MusicService.toPlayerRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE));
        // The session's group mode becomes the player's all mode, while the way back turns the
        // player's all mode into the session's REPEAT_MODE_ALL rather than group.
        assertEquals(Player.REPEAT_MODE_ALL, MusicService.toPlayerRepeatMode(PlaybackStateCompat.REPEAT_MODE_GROUP));
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ALL, MusicService.toSessionRepeatMode(Player.REPEAT_MODE_ALL));
    }
}
