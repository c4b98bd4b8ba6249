/*
 * Wraps the panel fragment's playback-state callback as a Kotlin Function1, so a
 * PlaybackStateCompat source can call it.
 */
package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import android.support.v4.media.session.PlaybackStateCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each PlaybackStateCompat to PlaybackPanelFragment.onPlaybackStateChanged. The receiver
 * must be a PlaybackPanelFragment, or invoke throws ClassCastException.
 */
public final class PanelPlaybackStateHandler extends FunctionReferenceImpl implements Function1 {
    public PanelPlaybackStateHandler(Object receiver) {
        // Arity 1, receiver, owner class, name and JVM signature identify the referenced member.
        super(1, receiver, PlaybackPanelFragment.class, "onPlaybackStateChanged", "onPlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V", 0);
    }

    /**
     * Returns Unit because the target is void; a null state passes the cast and is handed on
     * unchanged.
     */
    @Override
    public final Object invoke(Object value) {
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) value;
        PlaybackPanelFragment.onPlaybackStateChanged((PlaybackPanelFragment) this.receiver, playbackStateCompat);
        return Unit.INSTANCE;
    }
}
