/*
 * Keeps one ExoPlayer and one media session in step for the app's audio items. Controllers send
 * commands to SessionCallback, which only calls the player. Every change then comes back through
 * PlayerListener, which republishes metadata, duration and state, so the session shows what the
 * player did. The queue list and the player's media items change together at the same index,
 * because queue positions double as queue item ids. exoPlayer must be set before onCreate's setup,
 * and while playing, publishState reposts itself every second on the main looper.
 */
package mp3.tubeplay.descargar.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.AudioItem;
import app.media.LocalSong;
import playback.ServiceCallback;
import timber.log.Timber;

/**
 * The playback service: a media browser service whose session drives the injected ExoPlayer over a queue of
 * the app's audio items, and publishes the player's state, the current item's metadata (media id = the item's
 * mediaId), the queue, the repeat and shuffle modes, and the session events MusicServiceConnection reads.
 */
public class MusicService extends MediaBrowserServiceCompat {
    /**
     * Sent by publishDuration with the extras mediaId and duration in milliseconds; the network
     * error event carries no extras.
     */
    public static final String EVENT_PLAYBACK_DURATION_CHANGED = "EVENT_PLAYBACK_DURATION_CHANGED";
    public static final String EVENT_PLAYBACK_NETWORK_ERROR = "EVENT_PLAYBACK_NETWORK_ERROR";
    /** Custom action adding the item under KEY_AUDIO to the end of the queue. */
    public static final String ACTION_QUEUE = "queue";
    /**
     * Extras key for a parcelable AudioItem, read by audioOf for both ACTION_QUEUE and
     * onPlayFromMediaId.
     */
    public static final String KEY_AUDIO = "audio";
    /** While playing, the state is published again at this interval so that progress moves. */
    static final long PROGRESS_INTERVAL_MS = 1000;

    /**
     * The same action set is advertised in every published state, whether or not the queue has
     * anything to play.
     */
    static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
            | PlaybackStateCompat.ACTION_SET_REPEAT_MODE | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;

    /** Set by the service component (ServiceComponent.onServiceReady) when the service is created. */
    public ExoPlayer exoPlayer;
    public MediaSessionCompat mediaSession;
    /** The items in the player's order: queue.get(i) is the player's media item i. */
    public final List<AudioItem> queue = new ArrayList<>();

    /**
     * Runs progressTick on the main looper; publishState removes any pending tick before it may
     * post a new one, so at most one tick is waiting.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerListener playerListener = new PlayerListener();
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            publishState();
        }
    };
    /**
     * The media id and duration of the last duration event; they start empty so the first known
     * duration goes out.
     */
    private String durationSentFor;
    private long durationSent = C.TIME_UNSET;

    @Override
    public void onCreate() {
        // Injection comes first because everything below uses exoPlayer; without it, addListener
        // would throw on a null player.
        inject();
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setCallback(new SessionCallback());
        setSessionToken(mediaSession.getSessionToken());
        exoPlayer.addListener(playerListener);
        // Copies the player's starting repeat and shuffle modes to the session, since
        // PlayerListener reports only later changes.
        mediaSession.setRepeatMode(toSessionRepeatMode(exoPlayer.getRepeatMode()));
        mediaSession.setShuffleMode(exoPlayer.getShuffleModeEnabled()
                ? PlaybackStateCompat.SHUFFLE_MODE_ALL : PlaybackStateCompat.SHUFFLE_MODE_NONE);
        // With an empty idle player and no error, this publishes STATE_NONE before the session
        // becomes active.
        publishState();
        mediaSession.setActive(true);
    }

    /** Hilt's service injection: the application's component builds this service's, which sets exoPlayer. */
    private void inject() {
        // A player handed over before onCreate is kept.
        if (exoPlayer != null) return;
        ((ServiceCallback) new ServiceComponentManager(this).generatedComponent()).onServiceReady(this);
    }

    @Override
    public void onDestroy() {
        // The pending tick is dropped and the listener removed before release, so no later publish
        // reads the released player.
        handler.removeCallbacks(progressTick);
        exoPlayer.removeListener(playerListener);
        exoPlayer.release();
        mediaSession.setActive(false);
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Only callers from this app's own package get a root; the null root refuses every other
        // client.
        return getPackageName().equals(clientPackageName) ? new BrowserRoot("root", null) : null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Lists the whole queue as playable items whatever parentId is asked for; an empty queue
        // sends an empty list.
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (AudioItem item : queue) {
            items.add(new MediaBrowserCompat.MediaItem(describe(item), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(items);
    }

    @Override
    public void onCustomAction(String action, Bundle extras, Result<Bundle> result) {
        // Any other action, missing extras or an extra that is not an AudioItem ends in an error
        // result with no bundle.
        AudioItem item = ACTION_QUEUE.equals(action) ? audioOf(extras) : null;
        if (item == null) {
            result.sendError(null);
            return;
        }
        // Appends without looking for the mediaId first, unlike play, so the same item can be
        // queued twice.
        enqueue(item, queue.size());
        // An idle player is prepared so the new item can load, but play is not called, so nothing
        // starts by itself.
        if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) exoPlayer.prepare();
        Bundle answer = new Bundle();
        // The reply holds the new length, for example 3 when the queue held 2.
        answer.putInt("queueSize", queue.size());
        result.sendResult(answer);
    }

    /** Plays the item: the queued one if it is queued, else after the current item. */
    public void play(AudioItem item) {
        // With queue A, B, C and B playing at index 1, an unqueued D goes in at 2, giving A, B, D,
        // C, and plays next. An empty queue takes the item at 0. An item that is already queued is
        // played where it stands, without moving.
        int index = indexOf(item.mediaId);
        if (index < 0) {
            index = queue.isEmpty() ? 0 : exoPlayer.getCurrentMediaItemIndex() + 1;
            enqueue(item, index);
        }
        // Position 0 starts the item from its beginning; prepare covers an idle player, and play
        // makes it start once ready.
        exoPlayer.seekTo(index, 0);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    private void enqueue(AudioItem item, int index) {
        // Inserting into both lists at the same index keeps queue.get(i) matching player item i,
        // which current, publishQueue and the active queue id rely on; each insert shifts the ids
        // of later items up by one.
        queue.add(index, item);
        exoPlayer.addMediaItem(index, toMediaItem(item));
        publishQueue();
    }

    /**
     * A linear search that returns the first match, or -1 when no item has this mediaId.
     */
    private int indexOf(String mediaId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).mediaId.equals(mediaId)) return i;
        }
        return -1;
    }

    /** A local item with a file plays the file; any other plays its content URI (remote://id, local://id). */
    public static MediaItem toMediaItem(AudioItem item) {
        // The media id is copied onto the player item so that it matches the queue entry.
        Uri uri = item instanceof LocalSong && ((LocalSong) item).dataPath != null
                ? Uri.fromFile(new File(((LocalSong) item).dataPath)) : item.getContentUri();
        return new MediaItem.Builder().setMediaId(item.mediaId).setUri(uri).build();
    }

    private AudioItem audioOf(Bundle extras) {
        if (extras == null) return null;
        // The bundle needs the app's class loader to unparcel an AudioItem; a missing key or a
        // value of any other type gives null.
        extras.setClassLoader(AudioItem.class.getClassLoader());
        Object audio = extras.getParcelable(KEY_AUDIO);
        return audio instanceof AudioItem ? (AudioItem) audio : null;
    }

    private AudioItem current() {
        // Null when the player holds no items or its index lies past the end of the queue.
        int index = exoPlayer.getCurrentMediaItemIndex();
        return exoPlayer.getMediaItemCount() > 0 && index < queue.size() ? queue.get(index) : null;
    }

    private static Uri artworkOf(AudioItem item) {
        try {
            return item.getArtworkUri();
        } catch (RuntimeException e) {
            // no cover URL, or an album id that is not a number
            return null;
        }
    }

    /**
     * One description serves both the browse list and the session queue, so both show the same
     * title, artist, icon and URI.
     */
    private static MediaDescriptionCompat describe(AudioItem item) {
        return new MediaDescriptionCompat.Builder().setMediaId(item.mediaId).setTitle(item.getTitle())
                .setSubtitle(item.getArtistName()).setIconUri(artworkOf(item)).setMediaUri(item.getContentUri()).build();
    }

    void publishQueue() {
        List<MediaSessionCompat.QueueItem> items = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++) {
            // The queue item id is the position i, the same number onSkipToQueueItem takes and the
            // published state reports as active.
            items.add(new MediaSessionCompat.QueueItem(describe(queue.get(i)), i));
        }
        mediaSession.setQueue(items);
    }

    void publishMetadata() {
        AudioItem item = current();
        // When nothing is current, the metadata is cleared rather than left showing the last
        // item's.
        if (item == null) {
            mediaSession.setMetadata(null);
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getArtistName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.getArtistName());
        Uri artwork = artworkOf(item);
        // The icon and art keys are set only when artworkOf found a URI, and the duration only
        // once the player knows it.
        if (artwork != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artwork.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artwork.toString());
        }
        long duration = exoPlayer.getDuration();
        if (duration != C.TIME_UNSET) builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        mediaSession.setMetadata(builder.build());
    }

    /** Tells the controllers the current item's duration once the player knows it. */
    void publishDuration() {
        AudioItem item = current();
        long duration = exoPlayer.getDuration();
        // Nothing is sent while the duration is unknown or when it repeats the last event. If item
        // A's 180000 ms already went out, another event for A at 180000 is skipped. A new item or
        // a changed duration is sent and refreshes the metadata with it.
        if (item == null || duration == C.TIME_UNSET
                || (item.mediaId.equals(durationSentFor) && duration == durationSent)) return;
        durationSentFor = item.mediaId;
        durationSent = duration;
        Bundle extras = new Bundle();
        extras.putString("mediaId", item.mediaId);
        extras.putLong("duration", duration);
        mediaSession.sendSessionEvent(EVENT_PLAYBACK_DURATION_CHANGED, extras);
        publishMetadata();
    }

    void publishState() {
        // Dropping the pending tick first means each call starts a fresh one-second wait, and a
        // state other than playing leaves none, so the ticks stop on pause.
        handler.removeCallbacks(progressTick);
        int state = toSessionState(exoPlayer.getPlaybackState(), exoPlayer.getPlayWhenReady(),
                exoPlayer.getPlayerError() != null, exoPlayer.getMediaItemCount() == 0);
        // A speed of 0 when not playing keeps controllers that extrapolate position from the
        // elapsedRealtime stamp from moving it. Because queue ids are positions, the player's
        // current index is the active item's id; an empty queue reports UNKNOWN_ID.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, exoPlayer.getCurrentPosition(),
                        state == PlaybackStateCompat.STATE_PLAYING ? exoPlayer.getPlaybackParameters().speed : 0f,
                        SystemClock.elapsedRealtime())
                .setBufferedPosition(exoPlayer.getBufferedPosition())
                .setActiveQueueItemId(queue.isEmpty() ? MediaSessionCompat.QueueItem.UNKNOWN_ID
                        : exoPlayer.getCurrentMediaItemIndex());
        PlaybackException error = exoPlayer.getPlayerError();
        // Any player error adds its message to the state under the generic unknown-error code.
        if (error != null) builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error.getMessage());
        mediaSession.setPlaybackState(builder.build());
        if (state == PlaybackStateCompat.STATE_PLAYING) handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    /** ExoPlayer's state as a session state; a paused buffering player counts as paused. */
    public static int toSessionState(int playerState, boolean playWhenReady, boolean failed, boolean empty) {
        // Traces: READY with playWhenReady false gives PAUSED, and ENDED gives STOPPED. IDLE with
        // an error gives ERROR, IDLE with no items gives NONE, and IDLE with items, as after stop,
        // gives STOPPED.
        switch (playerState) {
            case Player.STATE_BUFFERING:
                return playWhenReady ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return failed ? PlaybackStateCompat.STATE_ERROR
                        : empty ? PlaybackStateCompat.STATE_NONE : PlaybackStateCompat.STATE_STOPPED;
        }
    }

    /** Session repeat mode (NONE, ONE, ALL, GROUP) to ExoPlayer's (OFF, ONE, ALL); a group repeats all. */
    public static int toPlayerRepeatMode(int sessionMode) {
        // NONE and any unknown value fall to OFF.
        switch (sessionMode) {
            case PlaybackStateCompat.REPEAT_MODE_ONE:
                return Player.REPEAT_MODE_ONE;
            case PlaybackStateCompat.REPEAT_MODE_ALL:
            case PlaybackStateCompat.REPEAT_MODE_GROUP:
                return Player.REPEAT_MODE_ALL;
            default:
                return Player.REPEAT_MODE_OFF;
        }
    }

    /**
     * The inverse map; the player has no group mode, so GROUP set on the session comes back as
     * ALL.
     */
    public static int toSessionRepeatMode(int playerMode) {
        switch (playerMode) {
            case Player.REPEAT_MODE_ONE:
                return PlaybackStateCompat.REPEAT_MODE_ONE;
            case Player.REPEAT_MODE_ALL:
                return PlaybackStateCompat.REPEAT_MODE_ALL;
            default:
                return PlaybackStateCompat.REPEAT_MODE_NONE;
        }
    }

    /**
     * Turns controller commands into player calls only; the session learns the results through
     * PlayerListener's events.
     */
    final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            // An idle player, whether never prepared, stopped or failed, must be prepared again,
            // and an ended one is moved back to its default position so that play does not stay
            // ended.
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) exoPlayer.prepare();
            else if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) exoPlayer.seekToDefaultPosition();
            exoPlayer.play();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // An AudioItem in the extras takes priority and can insert a new item; otherwise the
            // id must already be queued, and an unknown id with no item is ignored.
            AudioItem item = audioOf(extras);
            if (item != null) {
                play(item);
            } else if (indexOf(mediaId) >= 0) {
                exoPlayer.seekTo(indexOf(mediaId), 0);
                onPlay();
            }
        }

        @Override
        public void onPause() {
            exoPlayer.pause();
        }

        @Override
        public void onStop() {
            // Stopping leaves the player idle, so the next onPlay prepares it again.
            exoPlayer.stop();
        }

        @Override
        public void onSeekTo(long position) {
            exoPlayer.seekTo(position);
        }

        @Override
        public void onSkipToNext() {
            exoPlayer.seekToNextMediaItem();
        }

        @Override
        public void onSkipToPrevious() {
            // ExoPlayer's seekToPrevious can restart the current item instead of moving back,
            // depending on the position.
            exoPlayer.seekToPrevious();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            // The id is a queue position; anything outside 0 to size - 1 is ignored.
            if (id >= 0 && id < queue.size()) exoPlayer.seekTo((int) id, 0);
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            exoPlayer.setRepeatMode(toPlayerRepeatMode(repeatMode));
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            // GROUP counts as ALL; NONE or any other value turns shuffle off.
            exoPlayer.setShuffleModeEnabled(shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL
                    || shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP);
        }
    }

    final class PlayerListener implements Player.Listener {
        @Override
        public void onEvents(Player player, Player.Events events) {
            // Item and timeline changes can switch the current item, so its metadata is rebuilt.
            if (events.containsAny(Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_TIMELINE_CHANGED)) {
                publishMetadata();
            }
            // State changes are included because the duration can become known with a state change
            // such as reaching READY.
            if (events.containsAny(Player.EVENT_TIMELINE_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                publishDuration();
            }
            // Every batch of events republishes the state, which also restarts the progress tick.
            publishState();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Mirrors player-side mode changes back to the session, including those made through
            // onSetRepeatMode.
            mediaSession.setRepeatMode(toSessionRepeatMode(repeatMode));
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            mediaSession.setShuffleMode(shuffleModeEnabled
                    ? PlaybackStateCompat.SHUFFLE_MODE_ALL : PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Timber.w(error, "playback failed");
            // Only codes from IO_UNSPECIFIED up to, but not including, PARSING_CONTAINER_MALFORMED
            // raise the network event. Every error also reaches controllers as STATE_ERROR with
            // its message through publishState.
            if (error.errorCode >= PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                    && error.errorCode < PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED) {
                mediaSession.sendSessionEvent(EVENT_PLAYBACK_NETWORK_ERROR, null);
            }
        }
    }
}
