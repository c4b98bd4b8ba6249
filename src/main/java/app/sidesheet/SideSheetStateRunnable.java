package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Applies a state to the sheet's view, either right away or from a posted callback.
 */
public final class SideSheetStateRunnable implements Runnable {

    public final SideSheetBehavior<? extends View> sheet;
    public final int state;

    public SideSheetStateRunnable(SideSheetBehavior<? extends View> sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final void run() {
        // The sheet looks up its view again on each run, since it may have gone between posting
        // and running; without one it only stores the state.
        sheet.setState(state);
    }
}
