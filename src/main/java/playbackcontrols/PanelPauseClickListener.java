/*
 * Sends pause through the music service connection's transport controls when the panel's view is
 * clicked.
 */
package playbackcontrols;

import android.view.View;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

public final class PanelPauseClickListener implements View.OnClickListener {
    public final PlaybackPanelFragment panelFragment;

    public PanelPauseClickListener(PlaybackPanelFragment playbackPanelFragment) {
        this.panelFragment = playbackPanelFragment;
    }

    @Override
    public final void onClick(View view) {
        // The view model is fetched from the fragment on every click, and the clicked view is
        // ignored.
        this.panelFragment.getPlaybackViewModel().musicConnection.getTransportControls().pause();
    }
}
