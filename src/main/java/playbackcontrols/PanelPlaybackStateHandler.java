package playbackcontrols;

import android.support.v4.media.session.PlaybackStateCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each PlaybackStateCompat to PlaybackPanelFragment.updatePlaybackState. The receiver
 * must be a PlaybackPanelFragment, or invoke throws ClassCastException.
 */
public final class PanelPlaybackStateHandler extends nb.j_2 implements mb.l_2 {
    public PanelPlaybackStateHandler(Object obj) {
        super(obj, PlaybackPanelFragment.class, "onPlaybackStateChanged", "onPlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
        PlaybackPanelFragment.updatePlaybackState((PlaybackPanelFragment) this.q, playbackStateCompat);
        return cb.n_2.a;
    }
}
