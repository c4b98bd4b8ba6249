package playbackcontrols;

import android.support.v4.media.MediaMetadataCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * Forwards each MediaMetadataCompat to PlaybackBarFragment.updateMetadata. The receiver must be a
 * PlaybackBarFragment, or invoke throws ClassCastException.
 */
public final class BarMetadataChangedHandler extends nb.j_2 implements mb.l_2 {
    public BarMetadataChangedHandler(Object obj) {
        super(obj, PlaybackBarFragment.class, "onCurrentAudioChanged", "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) obj;
        PlaybackBarFragment.updateMetadata((PlaybackBarFragment) this.q, mediaMetadataCompat);
        return cb.n_2.a;
    }
}
