package playbackcontrols;

import android.support.v4.media.session.PlaybackStateCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * Forwards each PlaybackStateCompat to PlaybackBarFragment.updatePlaybackState. The receiver must
 * be a PlaybackBarFragment, or invoke throws ClassCastException.
 */
public final class BarPlaybackStateHandler extends nb.j_2 implements mb.l_2 {
    public BarPlaybackStateHandler(Object obj) {
        super(obj, PlaybackBarFragment.class, "onPlaybackStateChanged", "onPlaybackStateChanged(Landroid/support/v4/media/session/PlaybackStateCompat;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) obj;
        PlaybackBarFragment.updatePlaybackState((PlaybackBarFragment) this.q, playbackStateCompat);
        return cb.n_2.a;
    }
}
