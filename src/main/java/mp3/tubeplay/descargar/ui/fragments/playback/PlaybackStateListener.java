/*
 * Adapts PlaybackBarFragment.onPlaybackStateChanged to Function1 for the state LiveData observed
 * from onStart.
 */
package mp3.tubeplay.descargar.ui.fragments.playback;

import android.support.v4.media.session.PlaybackStateCompat;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PlaybackStateListener extends FunctionReferenceImpl implements Function1 {
    public PlaybackStateListener(Object receiver) {
        super(1, receiver, PlaybackBarFragment.class, "onPlaybackStateChanged", "onPlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V", 0);
    }

    public final void invoke(PlaybackStateCompat playbackState) {
        // Passes the stored fragment and the state, including null, to the static handler, which
        // sets loader and play/pause visibility.
        PlaybackBarFragment.onPlaybackStateChanged(((PlaybackBarFragment) this.receiver), playbackState);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        this.invoke((PlaybackStateCompat) o);
        return Unit.INSTANCE;
    }
}
