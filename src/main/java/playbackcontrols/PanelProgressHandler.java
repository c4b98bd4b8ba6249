package playbackcontrols;

import mp3.tubeplay.descargar.player.events.ProgressEvent;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each ProgressEvent to PlaybackPanelFragment.updateProgress. The receiver must be a
 * PlaybackPanelFragment, or invoke throws ClassCastException.
 */
public final class PanelProgressHandler extends nb.j_2 implements mb.l_2 {
    public PanelProgressHandler(Object obj) {
        super(obj, PlaybackPanelFragment.class, "onPlaybackProgressChanged", "onPlaybackProgressChanged(Lmp3/tubeplay/descargar/player/events/ProgressEvent;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        ProgressEvent progressEvent = (ProgressEvent) obj;
        PlaybackPanelFragment.updateProgress((PlaybackPanelFragment) this.q, progressEvent);
        return cb.n_2.a;
    }
}
