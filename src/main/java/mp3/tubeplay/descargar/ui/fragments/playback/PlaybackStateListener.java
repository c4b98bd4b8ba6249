package mp3.tubeplay.descargar.ui.fragments.playback;

import android.support.v4.media.session.PlaybackStateCompat;

import cb.Unit;

import functions.Function1;

import nb.FunctionReferenceImpl;

/**
 * Bound reference that passes this fragment and the state to the static onPlaybackStateChanged.
 * The untyped invoke returns Unit.
 */
public final class PlaybackStateListener extends FunctionReferenceImpl implements Function1 {
    public PlaybackStateListener(Object receiver) {
        super(receiver, PlaybackBarFragment.class, "onPlaybackStateChanged", "onPlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V");
    }

    public final void invoke(PlaybackStateCompat playbackState) {
        PlaybackBarFragment.onPlaybackStateChanged(((PlaybackBarFragment) this.receiver), playbackState);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        this.invoke((PlaybackStateCompat) o);
        return Unit.INSTANCE;
    }
}
