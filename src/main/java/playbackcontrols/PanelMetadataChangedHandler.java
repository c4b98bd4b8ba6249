package playbackcontrols;

import android.support.v4.media.MediaMetadataCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each MediaMetadataCompat to PlaybackPanelFragment.updateMetadata. The receiver must be
 * a PlaybackPanelFragment, or invoke throws ClassCastException.
 */
public final class PanelMetadataChangedHandler extends nb.j_2 implements mb.l_2 {
    public PanelMetadataChangedHandler(Object obj) {
        super(obj, PlaybackPanelFragment.class, "onCurrentAudioChanged", "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V");
    }

    @Override
    public final Object invoke(Object obj) {
        MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) obj;
        PlaybackPanelFragment.updateMetadata((PlaybackPanelFragment) this.q, mediaMetadataCompat);
        return cb.n_2.a;
    }
}
