/*
 * Wraps the panel fragment's shuffle-mode callback as a Kotlin Function1, so an Integer mode
 * source can call it.
 */
package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each Integer shuffle mode to PlaybackPanelFragment.onShuffleModeChanged. The receiver must
 * be a PlaybackPanelFragment.
 */
public final class PanelShuffleModeHandler extends FunctionReferenceImpl implements Function1 {
    public PanelShuffleModeHandler(Object receiver) {
        // Arity 1, receiver, owner class, name and JVM signature identify the referenced member.
        super(1, receiver, PlaybackPanelFragment.class, "onShuffleModeChanged", "onShuffleModeChanged(Ljava/lang/Integer;)V", 0);
    }

    /**
     * A null mode passes the cast and reaches the fragment as it is; the call returns Unit.
     */
    @Override
    public final Object invoke(Object value) {
        Integer mode = (Integer) value;
        PlaybackPanelFragment.onShuffleModeChanged((PlaybackPanelFragment) this.receiver, mode);
        return Unit.INSTANCE;
    }
}
