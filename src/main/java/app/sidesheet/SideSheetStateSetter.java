package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.view.ext.r0_2;

import s0.r_2;

/**
 * Requests a new state for the side sheet and always reports success, even when the state is only
 * stored.
 */
public final class SideSheetStateSetter implements r_2 {

    public final SideSheetBehavior<? extends View> sheet;
    public final int state;

    public SideSheetStateSetter(SideSheetBehavior<? extends View> sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean a(View child) {
        int state = this.state;
        // States 1 and 2 (dragging and settling, per the message) are rejected; callers may only
        // request resting states.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        // Runs the transition only when the reference in o still yields a view; otherwise nothing
        // can be moved yet.
        if (sheet.o != null && sheet.o.get() != null) {
            View sheetView = (View) sheet.o.get();
            SideSheetStateRunnable settle = new SideSheetStateRunnable(sheet, state);
            ViewParent parent = sheetView.getParent();
            // settle after the pending layout pass when the attached view is about to be laid out
            if (parent != null && parent.isLayoutRequested() && r0_2.g_2.b(sheetView)) {
                sheetView.post(settle);
            } else {
                settle.run();
            }
        } else {
            // the view is not laid out yet, only store the state
            sheet.s(state);
        }
        return true;
    }
}
