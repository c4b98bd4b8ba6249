package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import progress.PlaybackProgress;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each PlaybackProgress to PlaybackPanelFragment.updateProgress. The receiver must be a
 * PlaybackPanelFragment, or invoke throws ClassCastException.
 */
public final class PanelProgressHandler extends FunctionReferenceImpl implements Function1 {
    public PanelProgressHandler(Object obj) {
        super(1, obj, PlaybackPanelFragment.class, "onPlaybackProgressChanged", "onPlaybackProgressChanged(Lprogress/PlaybackProgress;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        PlaybackProgress progressEvent = (PlaybackProgress) obj;
        PlaybackPanelFragment.updateProgress((PlaybackPanelFragment) this.receiver, progressEvent);
        return Unit.INSTANCE;
    }
}
