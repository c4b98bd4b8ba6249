package playbackcontrols;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each Integer repeat mode to PlaybackPanelFragment.updateRepeatMode. The receiver must
 * be a PlaybackPanelFragment.
 */
public final class PanelRepeatModeHandler extends nb.j_2 implements mb.l_2 {
    public PanelRepeatModeHandler(Object obj) {
        super(obj, PlaybackPanelFragment.class, "onRepeatModeChanged", "onRepeatModeChanged(Ljava/lang/Integer;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        PlaybackPanelFragment.updateRepeatMode((PlaybackPanelFragment) this.q, num);
        return cb.n_2.a;
    }
}
