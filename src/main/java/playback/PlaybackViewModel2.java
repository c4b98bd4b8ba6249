package playback;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.lifecycle.x_2;

import com.google.android.gms.internal.ads.yv1;

import java.util.HashMap;
import java.util.List;

import logging.Logger;

import mp3.tubeplay.descargar.player.MusicService;

import progress.PlaybackProgress;

import app.ads.Resource;

/**
 * Holds observable playback state for a MediaBrowser connection to MusicService. The connection is
 * requested in the constructor, and mediaController stays null until ConnectionCallback.a()
 * assigns it.
 */
public final class PlaybackViewModel2 {
    public MediaControllerCompat mediaController;
    /**
     * Maps a media id to its duration. Entries come only from EVENT_PLAYBACK_DURATION_CHANGED
     * session events and are never removed here.
     */
    public final HashMap<String, Long> durations = new HashMap<>();
    public final x_2<yv1> connectionState = new x_2<>();
    public final x_2<yv1> _networkError = new x_2<>();
    public final x_2<PlaybackStateCompat> playbackState = new x_2<>();
    /**
     * Each view field refers to the same object as its backing field, so a value set through one
     * is visible through the other.
     */
    public final x_2<PlaybackStateCompat> playbackStateView = playbackState;
    public final x_2<PlaybackProgress> progress = new x_2<>();
    public final x_2<PlaybackProgress> progressView = progress;
    public final x_2<MediaMetadataCompat> metadata = new x_2<>();
    public final x_2<MediaMetadataCompat> metadataView = metadata;
    public final x_2<Integer> _repeatMode;
    public final x_2<Integer> repeatModeView;
    public final x_2<Integer> _shuffleMode;
    public final x_2<Integer> shuffleModeView;
    public final MediaBrowserCompat browser;

    public PlaybackViewModel2(Context context) {
        new x_2<>();
        // Repeat and shuffle start at 0 and keep that value until the connection reports real
        // modes.
        Integer valueOf = 0;
        x_2<Integer> repeatModeData = new x_2<>(valueOf);
        this._repeatMode = repeatModeData;
        this.repeatModeView = repeatModeData;
        x_2<Integer> shuffleModeData = new x_2<>(valueOf);
        this._shuffleMode = shuffleModeData;
        this.shuffleModeView = shuffleModeData;
        ConnectionCallback connectionCallback = new ConnectionCallback(context);
        MediaBrowserCompat mediaBrowserCompat = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class), connectionCallback);
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
        mediaBrowserCompat.a.b.connect();
        this.browser = mediaBrowserCompat;
    }

    /**
     * Publishes the position and buffered percentages. A null duration counts as 0, and a zero
     * position or duration gives 0 percent and a reported position of 0. The reported position is
     * the unextrapolated one.
     */
    public static final void updateProgress(PlaybackViewModel2 playbackViewModel2, PlaybackStateCompat playbackStateCompat, Long l) {
        int positionPercent;
        long duration = l != null ? l.longValue() : 0L;
        long position = playbackStateCompat.q;
        long reportedPosition = (position == 0 || duration == 0) ? 0L : position;
        if (position == 0 || duration == 0) {
            positionPercent = 0;
        } else {
            float f = position;
            float currentPosition = f;
            // While playing (state 3), extrapolate the position from the last update time
            if (playbackStateCompat.f == 3) {
                currentPosition = f + ((int) (SystemClock.elapsedRealtime() - playbackStateCompat.w) * playbackStateCompat.s);
            }
            // Floors the ratio, e.g. currentPosition 32000 of duration 120000 gives 26.67,
            // published as 26.
            positionPercent = (int) ((float) Math.floor((currentPosition / duration) * 100));
        }
        long bufferedPosition = playbackStateCompat.r;
        // Uses double division, e.g. 60000 buffered of 120000 gives 50.
        int bufferedPercent = (bufferedPosition == 0 || duration == 0) ? 0 : (int) Math.floor(((double) bufferedPosition / duration) * 100.0d);
        playbackViewModel2.progress.k(new PlaybackProgress(positionPercent, bufferedPercent, reportedPosition, duration));
    }

    /**
     * Picks the wrapper by SDK level: 29 and up, 24 to 28, 23, or the API 21 form below that. This
     * needs mediaController to be assigned first.
     */
    public final MediaControllerCompat.TransportControlsApi21 getTransportControls() {
        MediaControllerCompat mediaControllerCompat = this.mediaController;
        MediaController.TransportControls transportControls = mediaControllerCompat.a.a.getTransportControls();
        int i = Build.VERSION.SDK_INT;
        return i >= 29 ? new MediaControllerCompat.TransportControlsApi29(transportControls) : i >= 24 ? new MediaControllerCompat.TransportControlsApi24(transportControls) : i >= 23 ? new MediaControllerCompat.TransportControlsApi23(transportControls) : new MediaControllerCompat.TransportControlsApi21(transportControls);
    }

    public final class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        public final Context context;

        public ConnectionCallback(Context context) {
            this.context = context;
        }

        // Connection to the media browser failed.
        @Override
        public final void b() {
            x_2<yv1> connectionStateData = PlaybackViewModel2.this.connectionState;
            Boolean bool = Boolean.FALSE;
            // Publishes code 2 with FALSE, the same shape as suspension in c(). A successful
            // connect publishes code 1 with TRUE.
            connectionStateData.k(new yv1(new Resource<>(2, bool, "Couldn't connect to the media browser."), 2));
        }

        // Connection to the media browser was suspended.
        @Override
        public final void c() {
            x_2<yv1> connectionStateData = PlaybackViewModel2.this.connectionState;
            Boolean bool = Boolean.FALSE;
            connectionStateData.k(new yv1(new Resource<>(2, bool, "The connection was suspended."), 2));
        }

        // Connected: build a controller from the browser's session token, register for
        // its callbacks and publish its current state.
        @Override
        public final void a() {
            MediaBrowserCompat.MediaBrowserImplApi21 browserImpl = PlaybackViewModel2.this.browser.a;
            // The session token is built once and cached on browserImpl. It stays null if the
            // browser has none.
            if (browserImpl.h == null) {
                MediaSession.Token sessionToken = browserImpl.b.getSessionToken();
                browserImpl.h = sessionToken != null ? new MediaSessionCompat.Token(sessionToken, null) : null;
            }
            MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(this.context, browserImpl.h);
            ControllerCallback controllerCallback = PlaybackViewModel2.this.new ControllerCallback();
            // putIfAbsent keeps one callback from being registered twice. A repeat only logs a
            // warning and skips registration.
            if (mediaControllerCompat.b.putIfAbsent(controllerCallback, Boolean.TRUE) != null) {
                Log.w("MediaControllerCompat", "the callback has already been registered");
            } else {
                // A Handler built without arguments uses the current thread's Looper, so callbacks
                // arrive on the thread that runs a().
                Handler handler = new Handler();
                Looper looper = handler.getLooper();
                MediaControllerCompat.Callback.MessageHandler messageHandler = new MediaControllerCompat.Callback.MessageHandler(controllerCallback, looper);
                controllerCallback.q = messageHandler;
                messageHandler.a = true;
                MediaControllerCompat.MediaControllerImplApi21 mediaControllerImplApi21 = mediaControllerCompat.a;
                mediaControllerImplApi21.a.registerCallback(controllerCallback.f, handler);
                synchronized (mediaControllerImplApi21.b) {
                    if (mediaControllerImplApi21.e.a() != null) {
                        MediaControllerCompat.MediaControllerImplApi21.ExtraCallback extraCallback = new MediaControllerCompat.MediaControllerImplApi21.ExtraCallback(controllerCallback);
                        mediaControllerImplApi21.d.put(controllerCallback, extraCallback);
                        controllerCallback.r = extraCallback;
                        try {
                            mediaControllerImplApi21.e.a().P(extraCallback);
                            controllerCallback.j(13, null, null);
                        } catch (RemoteException e) {
                            Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                        }
                    } else {
                        controllerCallback.r = null;
                        mediaControllerImplApi21.c.add(controllerCallback);
                    }
                }
            }
            // Assigned before connectionState is published, so anything triggered by that value
            // finds mediaController set.
            PlaybackViewModel2.this.mediaController = mediaControllerCompat;
            x_2<yv1> connectionStateData = PlaybackViewModel2.this.connectionState;
            connectionStateData.k(new yv1(new Resource<>(1, Boolean.TRUE, null), 2));
            PlaybackViewModel2.this.metadata.k(PlaybackViewModel2.this.mediaController.a());
            PlaybackViewModel2.this.playbackState.k(PlaybackViewModel2.this.mediaController.b());

            // The shuffle mode falls back to -1 when there is no session binder or the call
            // throws.
            MediaSessionCompat.Token shuffleToken = PlaybackViewModel2.this.mediaController.a.e;
            IMediaSession shuffleSession = shuffleToken.a();
            int shuffleMode;
            if (shuffleSession != null) {
                try {
                    shuffleMode = shuffleToken.a().e2();
                } catch (RemoteException e) {
                    Log.e("MediaControllerCompat", "Dead object in getShuffleMode.", e);
                    shuffleMode = -1;
                }
            } else {
                shuffleMode = -1;
            }
            // This reduces to shuffleMode == 1. Any other value, including -1, is published as 0.
            PlaybackViewModel2.this._shuffleMode.k(shuffleMode != 0 && shuffleMode == 1 ? 1 : 0);

            MediaSessionCompat.Token repeatToken = PlaybackViewModel2.this.mediaController.a.e;
            // Repeat mode maps 1 to 1 and 2 to 2. Everything else, including the -1 fallback, maps
            // to 0.
            int repeatMode = -1;
            if (repeatToken.a() != null) {
                try {
                    repeatMode = repeatToken.a().G();
                } catch (RemoteException e) {
                    Log.e("MediaControllerCompat", "Dead object in getRepeatMode.", e);
                }
            }
            int mode = 1;
            if (repeatMode != 0) {
                if (repeatMode != 1) {
                    if (repeatMode == 2) {
                        mode = 2;
                    } else {
                        mode = 0;
                    }
                }
            } else {
                mode = 0;
            }
            PlaybackViewModel2.this._repeatMode.k(mode);
        }
    }

    public final class ControllerCallback extends MediaControllerCompat.Callback {
        public ControllerCallback() {
        }

        @Override
        public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
            // A null state is still published, but progress is only recomputed for a non-null
            // state.
            PlaybackViewModel2.this.playbackState.k(playbackStateCompat);
            if (playbackStateCompat == null) {
                return;
            }
            HashMap<String, Long> hashMap = PlaybackViewModel2.this.durations;
            MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) PlaybackViewModel2.this.metadataView.d();
            // A media id with no duration event yet gives no entry, so updateProgress receives 0
            // and publishes zero percentages.
            Long l = hashMap.get(mediaMetadataCompat != null ? mediaMetadataCompat.f().f : null);
            PlaybackViewModel2.updateProgress(PlaybackViewModel2.this, playbackStateCompat, l != null ? l.longValue() : 0L);
        }

        @Override
        public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
            // Every metadata change resets progress to zero. The duration is kept if one is
            // already known for the current media id.
            PlaybackViewModel2.this.metadata.k(mediaMetadataCompat);
            HashMap<String, Long> hashMap = PlaybackViewModel2.this.durations;
            MediaMetadataCompat currentMetadata = (MediaMetadataCompat) PlaybackViewModel2.this.metadataView.d();
            Long l = hashMap.get(currentMetadata != null ? currentMetadata.f().f : null);
            x_2<PlaybackProgress> progressData = PlaybackViewModel2.this.progress;
            long duration = l != null ? l.longValue() : 0L;
            progressData.k(new PlaybackProgress(0, 0, 0L, duration));
        }

        @Override
        public final void onSessionEvent(String str, Bundle bundle) {
            if ("EVENT_PLAYBACK_NETWORK_ERROR".equals(str)) {
                PlaybackViewModel2.this._networkError.k(new yv1(new Resource<>(2, null, "Couldn't connect to the server. Please check your internet connection."), 2));
            } else if ("EVENT_PLAYBACK_DURATION_CHANGED".equals(str)) {
                // Both values are required. Bundle.getLong returns 0 for a missing key, so an
                // event without a duration stores 0.
                String string = bundle != null ? bundle.getString("mediaId") : null;
                Long duration = bundle != null ? Long.valueOf(bundle.getLong("duration")) : null;
                if (string != null && duration != null) {
                    PlaybackViewModel2.this.durations.put(string, duration);
                    // With no state yet, the duration is stored and progress waits for the next
                    // state change.
                    PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) PlaybackViewModel2.this.playbackStateView.d();
                    if (playbackStateCompat == null) {
                        return;
                    }
                    PlaybackViewModel2.updateProgress(PlaybackViewModel2.this, playbackStateCompat, duration);
                }
            }
        }

        // The session was destroyed: disconnect from the browser.
        @Override
        public final void g() {
            PlaybackViewModel2.this.browser.a();
        }

        @Override
        public final void onQueueChanged(List<MediaSessionCompat.QueueItem> list) {
            // A null list is logged as "null" instead of a size.
            Logger.log("queue changed! " + String.valueOf(list != null ? Integer.valueOf(list.size()) : null));
        }

        @Override
        public final void onQueueTitleChanged(CharSequence charSequence) {
            Logger.log("queue title changed! " + charSequence);
        }

        // Repeat mode changed: logs the current queue, then publishes the new mode.
        @Override
        public final void f(int i) {
            MediaControllerCompat mediaControllerCompat = PlaybackViewModel2.this.mediaController;
            List<MediaSession.QueueItem> queue = mediaControllerCompat.a.a.getQueue();
            if (queue != null) {
                for (MediaSessionCompat.QueueItem queueItem : MediaSessionCompat.QueueItem.fromQueueItemList(queue)) {
                    Logger.LogSession logSession = Logger.tag("Queue");
                    MediaDescriptionCompat mediaDescriptionCompat = queueItem.f;
                    CharSequence charSequence = mediaDescriptionCompat.q;
                    Bundle bundle = mediaDescriptionCompat.v;
                    String testKey = bundle != null ? bundle.getString("test-key") : null;
                    logSession.log("title=" + charSequence + " test-key=" + testKey);
                }
            }
            x_2<Integer> repeatModeData = PlaybackViewModel2.this._repeatMode;
            Integer mode;
            // Values other than 0, 1 and 2 return without publishing. On connect, by contrast,
            // such values map to 0.
            if (i != 0) {
                int value = 1;
                if (i != 1) {
                    value = 2;
                    if (i != 2) {
                        return;
                    }
                }
                mode = value;
            } else {
                mode = 0;
            }
            repeatModeData.k(mode);
        }

        @Override
        public final void a() {
        }

        // Shuffle mode changed: publishes 0 (off) or 1 (on).
        @Override
        public final void i(int i) {
            x_2<Integer> shuffleModeData;
            Integer mode;
            // Values other than 0 and 1 are ignored and leave the last published mode in place.
            if (i != 0) {
                if (i != 1) {
                    return;
                }
                shuffleModeData = PlaybackViewModel2.this._shuffleMode;
                mode = 1;
            } else {
                shuffleModeData = PlaybackViewModel2.this._shuffleMode;
                mode = 0;
            }
            shuffleModeData.k(mode);
        }
    }
}
