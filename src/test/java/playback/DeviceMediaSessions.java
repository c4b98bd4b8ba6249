/*
 * Keeps one static session and a static list of controller shadows that the two shadow classes
 * share. Controls turns each transport call into a reflective call of the session's matching
 * dispatch method. Session passes metadata and events to every listed controller. This state
 * outlives a test, so a test calls reset or link before relying on it, and the shadows apply only
 * in tests that list them in @Config.
 */
package playback;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * What the device's media session service does and Robolectric leaves undone: it carries a controller's
 * transport controls to the session (Controls) and the session's metadata and events to its controllers
 * (Session). A test names the session and the controllers.
 */
public final class DeviceMediaSessions {
    /**
     * Static, so it has to be set, by link or directly, before any transport control is used;
     * dispatch calls into it by name.
     */
    public static MediaSession session;
    public static final List<ShadowMediaController> controllers = new ArrayList<>();

    public static void reset() {
        session = null;
        controllers.clear();
    }

    /** Links the music service's session and the app's connected controller, as the device's service does. */
    public static void link(mp3.tubeplay.descargar.player.MusicService service, MusicServiceConnection connection) {
        // Clears whatever an earlier test linked, so only this service's session and this
        // connection's controller are joined.
        reset();
        session = (MediaSession) service.mediaSession.getMediaSession();
        controllers.add(org.robolectric.Shadows.shadowOf((MediaController) connection.mediaController.getMediaController()));
    }

    private static void dispatch(String method, Object... args) {
        List<ClassParameter<?>> parameters = new ArrayList<>();
        // Every dispatch call gets, as its first argument, a RemoteUserInfo carrying this app's
        // package, pid and uid, as if this process sent the command.
        parameters.add(ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                new MediaSessionManager.RemoteUserInfo("mp3.tubeplay.descargar", Process.myPid(), Process.myUid())));
        for (Object arg : args) {
            // Argument types are chosen by value: a Long maps to long, a String to String, and
            // anything else, null included, to Bundle. So playFromMediaId("x", null) calls the
            // method with (RemoteUserInfo, String, Bundle).
            Class<?> type = arg instanceof Long ? long.class : arg instanceof String ? String.class : Bundle.class;
            parameters.add(ClassParameter.from((Class<Object>) type, arg));
        }
        // Reflection looks the method up on the session by name and these exact parameter types,
        // so the call throws if session is null or no method matches.
        ReflectionHelpers.callInstanceMethod(session, method, parameters.toArray(new ClassParameter<?>[0]));
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void seekTo(long position) {
            // position is boxed to a Long and so is passed as a long.
            dispatch("dispatchSeekTo", position);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            dispatch("dispatchPlayFromMediaId", mediaId, extras);
        }

        @Implementation
        protected void skipToNext() {
            dispatch("dispatchNext");
        }

        @Implementation
        protected void skipToPrevious() {
            dispatch("dispatchPrevious");
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            dispatch("dispatchCustomAction", action, args);
        }
    }

    @Implements(MediaSession.class)
    public static class Session {
        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // Each linked controller is told of the new metadata directly, in list order.
            for (ShadowMediaController controller : controllers) controller.executeOnMetadataChanged(metadata);
        }

        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            for (ShadowMediaController controller : controllers) {
                // Events go straight to every registered callback of every linked controller.
                for (MediaController.Callback callback : controller.getCallbacks()) callback.onSessionEvent(event, extras);
            }
        }
    }
}
