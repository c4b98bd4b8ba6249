package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Requests a new state for the side sheet and always reports success, even when the state is only
 * stored.
 */
public final class SideSheetStateSetter implements AccessibilityViewCommand {

    public final SideSheetBehavior<? extends View> sheet;
    public final int state;

    public SideSheetStateSetter(SideSheetBehavior<? extends View> sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean perform(View child, CommandArguments arguments) {
        int state = this.state;
        // Dragging and settling are rejected; callers may only request resting states.
        if (state == SideSheetBehavior.STATE_DRAGGING || state == SideSheetBehavior.STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == SideSheetBehavior.STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        // Runs the transition only when the command has the sheet's view; otherwise nothing can be
        // moved yet.
        if (child != null) {
            SideSheetStateRunnable settle = new SideSheetStateRunnable(sheet, state);
            ViewParent parent = child.getParent();
            // settle after the pending layout pass when the attached view is about to be laid out
            if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
                child.post(settle);
            } else {
                settle.run();
            }
        } else {
            // the view is not laid out yet, only store the state
            sheet.setState(state);
        }
        return true;
    }
}
