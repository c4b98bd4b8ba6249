/*
 * Keeps the playback sheet's content in step with its state. When the sheet collapses, the
 * playback NavController shows the bar fragment; when the sheet expands or starts being dragged,
 * it shows the full panel fragment. Each case first checks the current destination and returns
 * early if it already matches, so navigation happens only on a real change.
 */
package app.ads;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.navigation.NavDestination;
import mp3.tubeplay.descargar.R;

public final class PlaybackSheetCallback
        extends BottomSheetBehavior.BottomSheetCallback {

    public final NavigationHelper navigator;

    public PlaybackSheetCallback(
            NavigationHelper navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onStateChanged(
            View view,
            int newState) {
        NavDestination destination;
        // Other states, such as settling or hidden, leave the content unchanged.
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED: {
                destination = navigator.playbackNavController.getCurrentDestination();
                if (destination != null
                        && destination.getId() == R.id.playbackBarFragment) return;
                navigator.playbackNavController.navigate(
                        R.id.playbackBarFragment,
                        null
                );
            }
            break;
            case BottomSheetBehavior.STATE_EXPANDED: {
                destination = navigator.playbackNavController.getCurrentDestination();
                if (destination != null
                        && destination.getId() == R.id.playbackPanelFragment) return;
                navigator.playbackNavController.navigate(
                        R.id.playbackPanelFragment,
                        null
                );
            }
            break;
            // Dragging shows the panel before the drag settles. If the drag ends collapsed, the
            // collapsed case switches back to the bar.
            case BottomSheetBehavior.STATE_DRAGGING:
                destination = navigator.playbackNavController.getCurrentDestination();
                if (destination != null
                        && destination.getId() == R.id.playbackPanelFragment) return;
                navigator.playbackNavController.navigate(
                        R.id.playbackPanelFragment,
                        null
                );
                break;
        }
    }

    @Override
    public void onSlide(View view, float slideOffset) {
    }
}
