package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import mp3.tubeplay.descargar.player.events.ProgressEvent;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * Forwards each ProgressEvent to PlaybackBarFragment.updateProgress. The receiver must be a
 * PlaybackBarFragment, or invoke throws ClassCastException.
 */
public final class BarProgressHandler extends FunctionReferenceImpl implements Function1 {
    public BarProgressHandler(Object obj) {
        super(1, obj, PlaybackBarFragment.class, "onPlaybackProgressChanged", "onPlaybackProgressChanged(Lmp3/tubeplay/descargar/player/events/ProgressEvent;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ProgressEvent progressEvent = (ProgressEvent) obj;
        PlaybackBarFragment.updateProgress((PlaybackBarFragment) this.receiver, progressEvent);
        return Unit.INSTANCE;
    }
}
