/*
 * Observes playback state for HomeFragment and records each delivered state in the fragment's
 * playbackState field. The untyped invoke casts the value and returns Unit.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStateObserver extends FunctionReferenceImpl implements Function1 {
    public PlaybackStateObserver(Object receiver) {
        // The name and signature given to super describe the referenced function to the Kotlin
        // runtime. invoke below does the work itself.
        super(1, receiver, HomeFragment.class, "onPlaybackStateChanged", "onPlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V", 0);
    }

    public final void invoke(PlaybackStateCompat state) {
        HomeFragment fragment = (HomeFragment) this.receiver;
        // Written before the null check, so a null delivery clears the last known state.
        fragment.playbackState = state;
        if (state != null) {
            Intrinsics.checkNotNull(state);
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                SystemClock.elapsedRealtime();
                Intrinsics.checkNotNull(fragment.playbackState);
                Intrinsics.checkNotNull(fragment.playbackState);
            }
        }
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        this.invoke((PlaybackStateCompat) o);
        return Unit.INSTANCE;
    }
}
