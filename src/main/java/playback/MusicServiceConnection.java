/*
 * Links observers to MusicService through a MediaBrowserCompat connection that the constructor
 * starts. ConnectionCallback turns the connection outcome into connectionState events. On success
 * it builds a MediaControllerCompat and seeds metadata, playback state, shuffle and repeat from
 * it. ControllerCallback then keeps those LiveData fields current from session callbacks. Progress
 * is derived in updateProgress from the latest playback state and a per-media-id duration kept in
 * durations. All writes use setValue, so every callback must arrive on the main thread.
 */
package playback;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

import mp3.tubeplay.descargar.player.MusicService;

import progress.PlaybackProgress;

import app.ads.Resource;

/**
 * Holds observable playback state for a MediaBrowser connection to MusicService. The connection is
 * requested in the constructor, and mediaController stays null until ConnectionCallback.onConnected()
 * assigns it.
 */
public final class MusicServiceConnection {
    /**
     * getTransportControls and onRepeatModeChanged read this without a null check, so both need
     * onConnected to have run first. Nothing here resets it to null, so after a suspension or
     * disconnect it still holds the last controller.
     */
    public MediaControllerCompat mediaController;
    /**
     * Maps a media id to its duration. Entries come only from EVENT_PLAYBACK_DURATION_CHANGED
     * session events and are never removed here.
     */
    public final HashMap<String, Long> durations = new HashMap<>();
    /**
     * Each outcome is wrapped in a new Event, so an observer can consume it once with
     * getContentIfNotHandled. Code 1 with TRUE means connected; code 2 with FALSE means failed or
     * suspended.
     */
    public final MutableLiveData<Event<Resource<Boolean>>> connectionState = new MutableLiveData<>();
    /**
     * Gets a code 2 Resource with null data whenever the session sends
     * EVENT_PLAYBACK_NETWORK_ERROR; nothing here clears it.
     */
    public final MutableLiveData<Event<Resource<Boolean>>> _networkError = new MutableLiveData<>();
    /**
     * Can hold null, because onPlaybackStateChanged publishes null states as they come.
     */
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    /**
     * Each view field refers to the same object as its backing field, so a value set through one
     * is visible through the other.
     */
    public final MutableLiveData<PlaybackStateCompat> playbackStateView = playbackState;
    /**
     * Only updateProgress and onMetadataChanged write this, and it has no value until one of them
     * first runs.
     */
    public final MutableLiveData<PlaybackProgress> progress = new MutableLiveData<>();
    public final MutableLiveData<PlaybackProgress> progressView = progress;
    public final MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();
    public final MutableLiveData<MediaMetadataCompat> metadataView = metadata;
    /**
     * Holds one of the PlaybackStateCompat REPEAT_MODE constants NONE, ONE or ALL, as published by
     * onConnected and onRepeatModeChanged.
     */
    public final MutableLiveData<Integer> _repeatMode;
    public final MutableLiveData<Integer> repeatModeView;
    /**
     * Once connected it holds only SHUFFLE_MODE_NONE or SHUFFLE_MODE_ALL.
     */
    public final MutableLiveData<Integer> _shuffleMode;
    public final MutableLiveData<Integer> shuffleModeView;
    /**
     * Assigned only after connect() has been called; onConnected and onSessionDestroyed reach it
     * through the outer instance.
     */
    public final MediaBrowserCompat browser;

    /**
     * Creates the mode LiveData first, then builds the browser with a ConnectionCallback bound to
     * the given context and starts connecting. The result comes back later through that callback,
     * not as a return value.
     */
    public MusicServiceConnection(Context context) {
        // Repeat and shuffle start at 0 and keep that value until the connection reports real
        // modes.
        Integer initialMode = 0;
        MutableLiveData<Integer> repeatModeData = new MutableLiveData<>(initialMode);
        this._repeatMode = repeatModeData;
        this.repeatModeView = repeatModeData;
        MutableLiveData<Integer> shuffleModeData = new MutableLiveData<>(initialMode);
        this._shuffleMode = shuffleModeData;
        this.shuffleModeView = shuffleModeData;
        ConnectionCallback connectionCallback = new ConnectionCallback(context);
        // The ComponentName points the browser at MusicService in the context's package; the final
        // null means no root hints are sent.
        MediaBrowserCompat mediaBrowserCompat = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class), connectionCallback, null);
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
        mediaBrowserCompat.connect();
        this.browser = mediaBrowserCompat;
    }

    /**
     * Publishes the position and buffered percentages. A null duration counts as 0, and a zero
     * position or duration gives 0 percent and a reported position of 0. The reported position is
     * the unextrapolated one.
     */
    public static final void updateProgress(MusicServiceConnection connection, PlaybackStateCompat playbackStateCompat, Long knownDuration) {
        int positionPercent;
        long duration = knownDuration != null ? knownDuration.longValue() : 0L;
        long position = playbackStateCompat.getPosition();
        long reportedPosition = (position == 0 || duration == 0) ? 0L : position;
        if (position == 0 || duration == 0) {
            positionPercent = 0;
        } else {
            // Starts from the stored position, which is used unchanged whenever the state is not
            // playing.
            float currentPosition = position;
            // While playing, extrapolate the position from the last update time
            if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // The elapsed time is cast to int before it is scaled by speed. For example,
                // position 30000 with 2000 ms elapsed at speed 1.0 gives 32000.
                currentPosition = position + ((int) (SystemClock.elapsedRealtime() - playbackStateCompat.getLastPositionUpdateTime()) * playbackStateCompat.getPlaybackSpeed());
            }
            // Floors the ratio, e.g. currentPosition 32000 of duration 120000 gives 26.67,
            // published as 26.
            positionPercent = (int) ((float) Math.floor((currentPosition / duration) * 100));
        }
        // Buffered percent ignores state and elapsed time and uses the raw buffered position.
        long bufferedPosition = playbackStateCompat.getBufferedPosition();
        // Uses double division, e.g. 60000 buffered of 120000 gives 50.
        int bufferedPercent = (bufferedPosition == 0 || duration == 0) ? 0 : (int) Math.floor(((double) bufferedPosition / duration) * 100.0d);
        // setValue requires the main thread, and a new PlaybackProgress is published even when it
        // equals the previous one.
        connection.progress.setValue(new PlaybackProgress(positionPercent, bufferedPercent, reportedPosition, duration));
    }

    /**
     * Picks the wrapper by SDK level: 29 and up, 24 to 28, 23, or the API 21 form below that. This
     * needs mediaController to be assigned first.
     */
    public final MediaControllerCompat.TransportControls getTransportControls() {
        // Throws NullPointerException if called before onConnected has assigned mediaController.
        return this.mediaController.getTransportControls();
    }

    /**
     * Turns browser connection outcomes into connectionState events. The context it keeps is the
     * one given to the outer constructor and is used only to build the controller.
     */
    public final class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        public final Context context;

        public ConnectionCallback(Context context) {
            this.context = context;
        }

        // Connection to the media browser failed.
        @Override
        public final void onConnectionFailed() {
            MutableLiveData<Event<Resource<Boolean>>> connectionStateData = MusicServiceConnection.this.connectionState;
            Boolean bool = Boolean.FALSE;
            // Publishes code 2 with FALSE, the same shape as onConnectionSuspended(). A successful
            // connect publishes code 1 with TRUE.
            connectionStateData.setValue(new Event<>(new Resource<>(2, bool, "Couldn't connect to the media browser.")));
        }

        // Connection to the media browser was suspended.
        @Override
        public final void onConnectionSuspended() {
            MutableLiveData<Event<Resource<Boolean>>> connectionStateData = MusicServiceConnection.this.connectionState;
            Boolean bool = Boolean.FALSE;
            // Leaves mediaController and the other LiveData values untouched, so observers still
            // see the last state until a new connection publishes fresh ones.
            connectionStateData.setValue(new Event<>(new Resource<>(2, bool, "The connection was suspended.")));
        }

        // Connected: build a controller from the browser's session token, register for
        // its callbacks and publish its current state.
        @Override
        public final void onConnected() {
            // The session token stays null if the browser has none.
            MediaSessionCompat.Token sessionToken = MusicServiceConnection.this.browser.getSessionToken();
            // A new controller is built on every onConnected, so a reconnect replaces the one held
            // in mediaController.
            MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(this.context, sessionToken);
            // ControllerCallback is an inner class, so it is created against this outer instance
            // and writes that instance's LiveData fields.
            ControllerCallback controllerCallback = MusicServiceConnection.this.new ControllerCallback();
            // putIfAbsent keeps one callback from being registered twice. A repeat only logs a
            // warning and skips registration.
            // A Handler built without arguments uses the current thread's Looper, so callbacks
            // arrive on the thread that runs onConnected().
            Handler handler = new Handler();
            mediaControllerCompat.registerCallback(controllerCallback, handler);
            // Assigned before connectionState is published, so anything triggered by that value
            // finds mediaController set.
            MusicServiceConnection.this.mediaController = mediaControllerCompat;
            MutableLiveData<Event<Resource<Boolean>>> connectionStateData = MusicServiceConnection.this.connectionState;
            connectionStateData.setValue(new Event<>(new Resource<>(1, Boolean.TRUE, null)));
            // Metadata and state are read straight from the controller and no progress is computed
            // here. Progress first appears on the next state, metadata or duration callback.
            MusicServiceConnection.this.metadata.setValue(MusicServiceConnection.this.mediaController.getMetadata());
            MusicServiceConnection.this.playbackState.setValue(MusicServiceConnection.this.mediaController.getPlaybackState());

            // The shuffle mode falls back to -1 when there is no session binder or the call
            // throws.
            int shuffleMode = MusicServiceConnection.this.mediaController.getShuffleMode();
            // Any value other than all, including -1, is published as none.
            MusicServiceConnection.this._shuffleMode.setValue(shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL ? PlaybackStateCompat.SHUFFLE_MODE_ALL : PlaybackStateCompat.SHUFFLE_MODE_NONE);

            // Repeat mode maps one to one and all to all. Everything else, including the -1 fallback,
            // maps to none.
            int repeatMode = MusicServiceConnection.this.mediaController.getRepeatMode();
            // Starts as ONE, so the ONE case needs no assignment. For example, 2 (ALL) passes both
            // inequality checks and becomes ALL, while any other value such as 3 falls to NONE.
            int mode = PlaybackStateCompat.REPEAT_MODE_ONE;
            if (repeatMode != PlaybackStateCompat.REPEAT_MODE_NONE) {
                if (repeatMode != PlaybackStateCompat.REPEAT_MODE_ONE) {
                    if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL) {
                        mode = PlaybackStateCompat.REPEAT_MODE_ALL;
                    } else {
                        mode = PlaybackStateCompat.REPEAT_MODE_NONE;
                    }
                }
            } else {
                mode = PlaybackStateCompat.REPEAT_MODE_NONE;
            }
            MusicServiceConnection.this._repeatMode.setValue(mode);
        }
    }

    /**
     * Registered on the controller in onConnected. Each callback publishes to the outer LiveData
     * fields, and state and duration changes also recompute progress.
     */
    public final class ControllerCallback extends MediaControllerCompat.Callback {
        public ControllerCallback() {
        }

        @Override
        public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
            // A null state is still published, but progress is only recomputed for a non-null
            // state.
            MusicServiceConnection.this.playbackState.setValue(playbackStateCompat);
            if (playbackStateCompat == null) {
                return;
            }
            HashMap<String, Long> durationByMediaId = MusicServiceConnection.this.durations;
            // Reads through metadataView, the same object as metadata, so this is the latest value
            // published by onConnected or onMetadataChanged.
            MediaMetadataCompat mediaMetadataCompat = MusicServiceConnection.this.metadataView.getValue();
            // A media id with no duration event yet gives no entry, so updateProgress receives 0
            // and publishes zero percentages.
            Long knownDuration = durationByMediaId.get(mediaMetadataCompat != null ? mediaMetadataCompat.getDescription().getMediaId() : null);
            // An unknown duration is passed as 0, which updateProgress treats the same as null.
            MusicServiceConnection.updateProgress(MusicServiceConnection.this, playbackStateCompat, knownDuration != null ? knownDuration.longValue() : 0L);
        }

        @Override
        public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
            // Every metadata change resets progress to zero. The duration is kept if one is
            // already known for the current media id.
            MusicServiceConnection.this.metadata.setValue(mediaMetadataCompat);
            HashMap<String, Long> durationByMediaId = MusicServiceConnection.this.durations;
            // metadata was set just above, so this reads back the incoming item, not the previous
            // one.
            MediaMetadataCompat currentMetadata = MusicServiceConnection.this.metadataView.getValue();
            Long knownDuration = durationByMediaId.get(currentMetadata != null ? currentMetadata.getDescription().getMediaId() : null);
            MutableLiveData<PlaybackProgress> progressData = MusicServiceConnection.this.progress;
            long duration = knownDuration != null ? knownDuration.longValue() : 0L;
            // Position, both percentages and the reported position are all 0 here, whatever the
            // current playback state.
            progressData.setValue(new PlaybackProgress(0, 0, 0L, duration));
        }

        @Override
        public final void onSessionEvent(String event, Bundle bundle) {
            // Comparing from the literal side means a null event name matches neither branch;
            // other event names are ignored.
            if ("EVENT_PLAYBACK_NETWORK_ERROR".equals(event)) {
                MusicServiceConnection.this._networkError.setValue(new Event<>(new Resource<>(2, null, "Couldn't connect to the server. Please check your internet connection.")));
            } else if ("EVENT_PLAYBACK_DURATION_CHANGED".equals(event)) {
                // Both values are required. Bundle.getLong returns 0 for a missing key, so an
                // event without a duration stores 0.
                String mediaId = bundle != null ? bundle.getString("mediaId") : null;
                Long duration = bundle != null ? Long.valueOf(bundle.getLong("duration")) : null;
                if (mediaId != null && duration != null) {
                    // A later event for the same media id overwrites the stored duration; entries
                    // for other ids remain.
                    MusicServiceConnection.this.durations.put(mediaId, duration);
                    // With no state yet, the duration is stored and progress waits for the next
                    // state change.
                    PlaybackStateCompat playbackStateCompat = MusicServiceConnection.this.playbackStateView.getValue();
                    if (playbackStateCompat == null) {
                        return;
                    }
                    // The duration from this event is applied to the current state without
                    // comparing mediaId to the current metadata's id.
                    MusicServiceConnection.updateProgress(MusicServiceConnection.this, playbackStateCompat, duration);
                }
            }
        }

        // The session was destroyed: disconnect from the browser.
        @Override
        public final void onSessionDestroyed() {
            // Only the browser is disconnected; mediaController and the published values keep
            // their last contents.
            MusicServiceConnection.this.browser.disconnect();
        }

        @Override
        public final void onQueueChanged(List<MediaSessionCompat.QueueItem> list) {
            // A null list is logged as "null" instead of a size.
            Timber.d("queue changed! " + String.valueOf(list != null ? Integer.valueOf(list.size()) : null));
        }

        @Override
        public final void onQueueTitleChanged(CharSequence charSequence) {
            Timber.d("queue title changed! " + charSequence);
        }

        // Repeat mode changed: logs the current queue, then publishes the new mode.
        @Override
        public final void onRepeatModeChanged(int repeatMode) {
            MediaControllerCompat mediaControllerCompat = MusicServiceConnection.this.mediaController;
            // mediaController is read without a null check, so this assumes the connection has
            // completed; a null queue skips the logging.
            List<MediaSessionCompat.QueueItem> queue = mediaControllerCompat.getQueue();
            if (queue != null) {
                for (MediaSessionCompat.QueueItem queueItem : queue) {
                    Timber.Tree queueLog = Timber.tag("Queue");
                    MediaDescriptionCompat mediaDescriptionCompat = queueItem.getDescription();
                    CharSequence title = mediaDescriptionCompat.getTitle();
                    Bundle bundle = mediaDescriptionCompat.getExtras();
                    // Items without extras log test-key=null.
                    String testKey = bundle != null ? bundle.getString("test-key") : null;
                    queueLog.d("title=" + title + " test-key=" + testKey);
                }
            }
            MutableLiveData<Integer> repeatModeData = MusicServiceConnection.this._repeatMode;
            Integer mode;
            // Values other than none, one and all return without publishing. On connect, by contrast,
            // such values map to none.
            if (repeatMode != PlaybackStateCompat.REPEAT_MODE_NONE) {
                // Trace: 1 stays ONE, 2 switches value to ALL and passes the last check, and 3
                // returns before publishing.
                int value = PlaybackStateCompat.REPEAT_MODE_ONE;
                if (repeatMode != PlaybackStateCompat.REPEAT_MODE_ONE) {
                    value = PlaybackStateCompat.REPEAT_MODE_ALL;
                    if (repeatMode != PlaybackStateCompat.REPEAT_MODE_ALL) {
                        return;
                    }
                }
                mode = value;
            } else {
                mode = PlaybackStateCompat.REPEAT_MODE_NONE;
            }
            repeatModeData.setValue(mode);
        }

        /**
         * Does nothing; no published value changes when the session reports ready.
         */
        @Override
        public final void onSessionReady() {
        }

        // Shuffle mode changed: publishes none (off) or all (on).
        @Override
        public final void onShuffleModeChanged(int shuffleMode) {
            MutableLiveData<Integer> shuffleModeData;
            Integer mode;
            // Values other than none and all are ignored and leave the last published mode in place.
            if (shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE) {
                if (shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_ALL) {
                    return;
                }
                shuffleModeData = MusicServiceConnection.this._shuffleMode;
                mode = PlaybackStateCompat.SHUFFLE_MODE_ALL;
            } else {
                shuffleModeData = MusicServiceConnection.this._shuffleMode;
                mode = PlaybackStateCompat.SHUFFLE_MODE_NONE;
            }
            shuffleModeData.setValue(mode);
        }
    }
}
