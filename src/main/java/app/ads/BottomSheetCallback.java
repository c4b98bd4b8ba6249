package app.ads;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import mp3.tubeplay.descargar.R;

/**
 * Keeps the navigation destination in line with the sheet. Collapsed shows the bar fragment;
 * expanded or dragging shows the panel fragment.
 */
public final class BottomSheetCallback extends BottomSheetBehavior.c_2 {

    public final PanelController panelController;

    public BottomSheetCallback(PanelController panelController) {
        this.panelController = panelController;
    }

    @Override
    public void a(View view) { /* Do nothing */ }

    @Override
    public void b(int newState, View view) {
        boolean b;
        // The panel is the default target; only the collapsed state switches it to the bar.
        int id = R.id.downloaderPanelFragment;

        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                //Check if primary fragment is already the correct fragment
                b = panelController.navController.e() == null ?
                        false : panelController.navController
                        .e().w == R.id.downloaderBarFragment;

                // Returning here keeps repeated callbacks for the same state from navigating
                // twice.
                if (b) {
                    return;
                }
                id = R.id.downloaderBarFragment;
                break;

            case BottomSheetBehavior.STATE_EXPANDED:
                //Check if primary fragment is already the correct fragment
                b = panelController.navController.e() == null ?
                        false : panelController.navController
                        .e().w == R.id.downloaderPanelFragment;

                if (b) {
                    return;
                }
                break;

            // Dragging already targets the panel, so the panel appears as soon as a drag starts
            // from collapsed.
            case BottomSheetBehavior.STATE_DRAGGING:
                //Check if primary fragment is already the correct fragment
                b = panelController.navController.e() == null ?
                        false : panelController.navController
                        .e().w == R.id.downloaderPanelFragment;

                if (b) {
                    return;
                }
                break;

            // Any other state leaves navigation unchanged.
            default:
                return;
        }
        panelController.navController.h(id, null);
    }
}
