package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each Integer shuffle mode to PlaybackPanelFragment.updateShuffleMode. The receiver must
 * be a PlaybackPanelFragment.
 */
public final class PanelShuffleModeHandler extends FunctionReferenceImpl implements Function1 {
    public PanelShuffleModeHandler(Object obj) {
        super(1, obj, PlaybackPanelFragment.class, "onShuffleModeChanged", "onShuffleModeChanged(Ljava/lang/Integer;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        PlaybackPanelFragment.updateShuffleMode((PlaybackPanelFragment) this.receiver, num);
        return Unit.INSTANCE;
    }
}
