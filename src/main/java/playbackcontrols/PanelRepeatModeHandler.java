package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each Integer repeat mode to PlaybackPanelFragment.updateRepeatMode. The receiver must
 * be a PlaybackPanelFragment.
 */
public final class PanelRepeatModeHandler extends FunctionReferenceImpl implements Function1 {
    public PanelRepeatModeHandler(Object obj) {
        super(1, obj, PlaybackPanelFragment.class, "onRepeatModeChanged", "onRepeatModeChanged(Ljava/lang/Integer;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        PlaybackPanelFragment.updateRepeatMode((PlaybackPanelFragment) this.receiver, num);
        return Unit.INSTANCE;
    }
}
