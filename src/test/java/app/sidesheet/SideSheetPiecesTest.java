/*
 * Checks two helpers that drive a SideSheetBehavior towards a target state: SideSheetStateSetter,
 * called with a view and a null second argument, and SideSheetStateRunnable, run directly. The
 * same behavior is used throughout. It starts with no view attached and is then placed in a
 * CoordinatorLayout that is measured and laid out, so the assertions show how the outcome depends
 * on whether layout has happened.
 */
package app.sidesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideSheetPiecesTest {

    @Test
    public void setterStoresOrSettlesTheState() {
        CoordinatorLayout parent = new CoordinatorLayout(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
        SideSheetBehavior<View> sheet = new SideSheetBehavior<>();
        View view = new View(parent.getContext());

        // no laid-out view yet: the state is only stored
        new SideSheetStateSetter(sheet, SideSheetBehavior.STATE_HIDDEN).perform(view, null);
        assertEquals(SideSheetBehavior.STATE_HIDDEN, sheet.getState());
        // With nothing laid out, asking for the dragging state throws IllegalArgumentException, so
        // only settled states are accepted there.
        assertThrows(IllegalArgumentException.class,
                () -> new SideSheetStateSetter(sheet, SideSheetBehavior.STATE_DRAGGING).perform(view, null));

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(200, -1);
        params.setBehavior(sheet);
        parent.addView(view, params);
        // The runnable asks for expanded before the first measure and layout, and the check after
        // layout shows that this state survives that pass.
        new SideSheetStateRunnable(sheet, SideSheetBehavior.STATE_EXPANDED).run();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        assertEquals(SideSheetBehavior.STATE_EXPANDED, sheet.getState());

        // laid out: the sheet starts moving towards hidden
        new SideSheetStateSetter(sheet, SideSheetBehavior.STATE_HIDDEN).perform(view, null);
        // Only inequality with expanded is checked, because right after the call the state need
        // not yet be hidden.
        assertNotEquals(SideSheetBehavior.STATE_EXPANDED, sheet.getState());
    }
}
