/*
 * Sends pause through the music service connection's transport controls when the bar's view is
 * clicked.
 */
package playbackcontrols;

import android.view.View;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

public final class PauseButtonListener implements View.OnClickListener {
    public final PlaybackBarFragment barFragment;

    public PauseButtonListener(PlaybackBarFragment playbackBarFragment) {
        this.barFragment = playbackBarFragment;
    }

    @Override
    public final void onClick(View view) {
        // The view model is fetched from the fragment on every click, and the clicked view is
        // ignored.
        this.barFragment.getPlaybackViewModel().musicConnection.getTransportControls().pause();
    }
}
