/*
 * Turns a finished drag on the panel's seek bar into a seekTo on the transport controls, and keeps
 * the fragment's seeking flag true while the thumb is held.
 */
package playbackcontrols;

import android.widget.SeekBar;

import progress.PlaybackProgress;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

public final class PanelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlaybackPanelFragment fragment;

    public PanelSeekBarListener(PlaybackPanelFragment playbackPanelFragment) {
        this.fragment = playbackPanelFragment;
    }

    /**
     * Intermediate progress is ignored; a position is sent only when the touch ends.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Stays true until onStopTrackingTouch clears it.
        this.fragment.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlaybackPanelFragment playbackPanelFragment = this.fragment;
        if (seekBar != null) {
            // Without a progress value no seek is sent, though seeking is still cleared below.
            PlaybackProgress progress = playbackPanelFragment.getPlaybackViewModel().progress.getValue();
            if (progress != null) {
                // The seek bar progress is a percentage of the track duration.
                long position = (long) Math.ceil((double) seekBar.getProgress() / 100.0F * progress.duration);
                playbackPanelFragment.getPlaybackViewModel().musicConnection.getTransportControls().seekTo(position);
            }
        }
        // Cleared on every path, including a null seek bar.
        playbackPanelFragment.seeking = false;
    }
}
