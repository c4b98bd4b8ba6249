package playbackcontrols;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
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
        // shuffleMode can be null here. Null, or any value other than 0 or 1, sends nothing, so
        // the tap has no effect.
        Integer shuffleMode = playbackViewModel.shuffleMode.getValue();
        MusicServiceConnection musicConnection = playbackViewModel.musicConnection;
        // Toggles the shuffle mode between 0 and 1.
        if (shuffleMode == null || shuffleMode.intValue() != 0) {
            // Only 1 is switched back to 0; other non-zero values are left as they are.
            if (shuffleMode != null && shuffleMode.intValue() == 1) {
                MediaControllerCompat.TransportControls transportControls = musicConnection.getTransportControls();
                Bundle bundle = new Bundle();
                // The target mode goes as an int extra under the shuffle argument key, sent with
                // the SET_SHUFFLE_MODE custom action.
                bundle.putInt("android.support.v4.media.session.action.ARGUMENT_SHUFFLE_MODE", 0);
                transportControls.sendCustomAction("android.support.v4.media.session.action.SET_SHUFFLE_MODE", bundle);
            }
        } else {
            MediaControllerCompat.TransportControls transportControls = musicConnection.getTransportControls();
            Bundle bundle = new Bundle();
            bundle.putInt("android.support.v4.media.session.action.ARGUMENT_SHUFFLE_MODE", 1);
            transportControls.sendCustomAction("android.support.v4.media.session.action.SET_SHUFFLE_MODE", bundle);
        }
    }
}
