/*
 * Expands the playback bottom sheet when the bar is tapped, reaching it through the host
 * activity's navigator.
 */
package playbackcontrols;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * A tap on the playback bar expands the playback sheet; the sheet's callback then shows the panel.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final PlaybackBarFragment barFragment;

    public PlayClickListener(PlaybackBarFragment playbackBarFragment) {
        this.barFragment = playbackBarFragment;
    }

    /**
     * requireActivity throws if the fragment is not attached, and the cast expects the host to be
     * MainActivity.
     */
    @Override
    public final void onClick(View view) {
        ((MainActivity) this.barFragment.requireActivity()).navigator.playbackBottomSheetBehaviour
                .setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
