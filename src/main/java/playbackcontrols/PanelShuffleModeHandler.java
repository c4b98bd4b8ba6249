package playbackcontrols;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each Integer shuffle mode to PlaybackPanelFragment.updateShuffleMode. The receiver must
 * be a PlaybackPanelFragment.
 */
public final class PanelShuffleModeHandler extends nb.j_2 implements mb.l_2 {
    public PanelShuffleModeHandler(Object obj) {
        super(obj, PlaybackPanelFragment.class, "onShuffleModeChanged", "onShuffleModeChanged(Ljava/lang/Integer;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        PlaybackPanelFragment.updateShuffleMode((PlaybackPanelFragment) this.q, num);
        return cb.n_2.a;
    }
}
