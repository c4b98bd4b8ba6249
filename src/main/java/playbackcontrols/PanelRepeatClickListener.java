package playbackcontrols;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;
import playback.MusicServiceConnection;

public final class PanelRepeatClickListener implements View.OnClickListener {
    public final PlaybackPanelFragment panelFragment;

    public PanelRepeatClickListener(PlaybackPanelFragment playbackPanelFragment) {
        this.panelFragment = playbackPanelFragment;
    }

    @Override
    public final void onClick(View view) {
        PlaybackViewModel playbackViewModel = this.panelFragment.getPlaybackViewModel();
        // A null repeatMode, or any value other than none, one or all, sends nothing, so the tap has no
        // effect until the view model holds a known mode.
        Integer repeatMode = playbackViewModel.repeatMode.getValue();
        MusicServiceConnection musicConnection = playbackViewModel.musicConnection;
        // Cycles the repeat mode none -> all -> one -> none.
        if (repeatMode == null || repeatMode.intValue() != PlaybackStateCompat.REPEAT_MODE_NONE) {
            if (repeatMode == null || repeatMode.intValue() != PlaybackStateCompat.REPEAT_MODE_ONE) {
                if (repeatMode != null && repeatMode.intValue() == PlaybackStateCompat.REPEAT_MODE_ALL) {
                    musicConnection.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
                }
            } else {
                musicConnection.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
            }
        } else {
            // This method only sends the request. It never writes repeatMode itself, so the next
            // tap reads whatever value the view model holds by then.
            musicConnection.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        }
    }
}
