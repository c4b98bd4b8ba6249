/*
 * Switches the downloader's navigation graph between the bar and panel fragments as the bottom
 * sheet changes state. For each handled state, onStateChanged picks a target id and returns early
 * when the current destination already matches it. Otherwise it navigates once through the
 * helper's downloaderNavController.
 */
package app.ads;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import mp3.tubeplay.descargar.R;

/**
 * Keeps the navigation destination in line with the sheet. Collapsed shows the bar fragment;
 * expanded or dragging shows the panel fragment.
 */
public final class DownloaderBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Its downloaderNavController is read on every handled state change.
     */
    public final NavigationHelper navigator;

    public DownloaderBottomSheetCallback(NavigationHelper navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onSlide(View view, float slideOffset) { /* Do nothing */ }

    @Override
    public void onStateChanged(View view, int newState) {
        // A null current destination counts as not shown, so navigation goes ahead.
        boolean alreadyShown;
        // The panel is the default target; only the collapsed state switches it to the bar.
        int id = R.id.downloaderPanelFragment;

        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                //Check if primary fragment is already the correct fragment
                alreadyShown = navigator.downloaderNavController.getCurrentDestination() == null ?
                        false : navigator.downloaderNavController
                        .getCurrentDestination().getId() == R.id.downloaderBarFragment;

                // Returning here keeps repeated callbacks for the same state from navigating
                // twice.
                if (alreadyShown) {
                    return;
                }
                // Collapsing from the panel navigates to the bar.
                id = R.id.downloaderBarFragment;
                break;

            case BottomSheetBehavior.STATE_EXPANDED:
                //Check if primary fragment is already the correct fragment
                alreadyShown = navigator.downloaderNavController.getCurrentDestination() == null ?
                        false : navigator.downloaderNavController
                        .getCurrentDestination().getId() == R.id.downloaderPanelFragment;

                if (alreadyShown) {
                    return;
                }
                // Expanded keeps the panel id chosen at the start.
                break;

            // Dragging already targets the panel, so the panel appears as soon as a drag starts
            // from collapsed.
            case BottomSheetBehavior.STATE_DRAGGING:
                //Check if primary fragment is already the correct fragment
                alreadyShown = navigator.downloaderNavController.getCurrentDestination() == null ?
                        false : navigator.downloaderNavController
                        .getCurrentDestination().getId() == R.id.downloaderPanelFragment;

                if (alreadyShown) {
                    return;
                }
                break;

            // Any other state leaves navigation unchanged.
            default:
                // States such as settling, hidden or half-expanded return here.
                return;
        }
        // Reached only when the target differs from the current destination; no arguments are
        // passed.
        navigator.downloaderNavController.navigate(id, null);
    }
}
