package playbackcontrols;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;
import playback.MusicServiceConnection;

public final class PanelShuffleClickListener implements View.OnClickListener {
    public final PlaybackPanelFragment panelFragment;

    public PanelShuffleClickListener(PlaybackPanelFragment playbackPanelFragment) {
        this.panelFragment = playbackPanelFragment;
    }

    @Override
    public final void onClick(View view) {
        PlaybackViewModel playbackViewModel = this.panelFragment.getPlaybackViewModel();
        // shuffleMode can be null here. Null, or any value other than none or all, sends nothing, so
        // the tap has no effect.
        Integer shuffleMode = playbackViewModel.shuffleMode.getValue();
        MusicServiceConnection musicConnection = playbackViewModel.musicConnection;
        // Toggles the shuffle mode between none and all.
        if (shuffleMode == null || shuffleMode.intValue() != PlaybackStateCompat.SHUFFLE_MODE_NONE) {
            // Only all is switched back to none; other values are left as they are.
            if (shuffleMode != null && shuffleMode.intValue() == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
                musicConnection.getTransportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
            }
        } else {
            musicConnection.getTransportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        }
    }
}
