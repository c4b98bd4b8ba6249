/*
 * Wraps the bar fragment's progress callback as a Kotlin Function1, so a PlaybackProgress source
 * can call it.
 */
package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import progress.PlaybackProgress;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * Forwards each PlaybackProgress to PlaybackBarFragment.onPlaybackProgressChanged. The receiver must be a
 * PlaybackBarFragment, or invoke throws ClassCastException.
 */
public final class BarProgressHandler extends FunctionReferenceImpl implements Function1 {
    public BarProgressHandler(Object receiver) {
        // Arity 1, receiver, owner class, name and JVM signature identify the referenced member.
        super(1, receiver, PlaybackBarFragment.class, "onPlaybackProgressChanged", "onPlaybackProgressChanged(Lprogress/PlaybackProgress;)V", 0);
    }

    /**
     * Returns Unit because the target is void; a null value passes the cast unchanged.
     */
    @Override
    public final Object invoke(Object value) {
        PlaybackProgress progress = (PlaybackProgress) value;
        PlaybackBarFragment.onPlaybackProgressChanged((PlaybackBarFragment) this.receiver, progress);
        return Unit.INSTANCE;
    }
}
