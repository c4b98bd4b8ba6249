package playbackcontrols;

import mp3.tubeplay.descargar.player.events.ProgressEvent;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * Forwards each ProgressEvent to PlaybackBarFragment.updateProgress. The receiver must be a
 * PlaybackBarFragment, or invoke throws ClassCastException.
 */
public final class BarProgressHandler extends nb.j_2 implements mb.l_2 {
    public BarProgressHandler(Object obj) {
        super(obj, PlaybackBarFragment.class, "onPlaybackProgressChanged", "onPlaybackProgressChanged(Lmp3/tubeplay/descargar/player/events/ProgressEvent;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        ProgressEvent progressEvent = (ProgressEvent) obj;
        PlaybackBarFragment.updateProgress((PlaybackBarFragment) this.q, progressEvent);
        return cb.n_2.a;
    }
}
