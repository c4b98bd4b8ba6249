/*
 * Tests the app's bottom-bar helpers against a real Material BottomAppBar and
 * FloatingActionButton: the cradle edge treatment's path, the FAB listeners that move the FAB to
 * where the bar puts it, and the menu listener that resets the menu's offset. Each test instance
 * builds its own bar and FAB in a themed CoordinatorLayout and attaches them lazily through
 * layOut. The first layOut call fixes the FAB alignment mode; later calls only measure and lay out
 * again at 480 by 800.
 */
package app.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomAppBarPiecesTest {

    /** Records the arcs the edge treatment draws. */
    static final class RecordingPath extends ShapePath {
        /**
         * Keeps only left, right and bottom of each arc, enough to check a cut's horizontal centre
         * and depth.
         */
        final List<float[]> arcs = new ArrayList<>();

        @Override
        public void addArc(float left, float top, float right, float bottom, float start, float sweep) {
            arcs.add(new float[]{left, right, bottom});
            super.addArc(left, top, right, bottom, start, sweep);
        }
    }

    @Test
    public void cradleEdgeCutsAroundTheFab() {
        CradleEdgeTreatment edge = new CradleEdgeTreatment(8f, 4f, 0f);
        RecordingPath flat = new RecordingPath();
        edge.getEdgePath(300f, 150f, 1f, flat);
        // Before fabDiameter is set, the edge path has no arcs at all.
        assertEquals(0, flat.arcs.size());

        edge.fabDiameter = 56f;
        RecordingPath cradle = new RecordingPath();
        edge.getEdgePath(300f, 150f, 1f, cradle);
        // two corner arcs and the cradle, centred on the FAB, 36 deep (radius of 56 + 2 * 8)
        assertEquals(3, cradle.arcs.size());
        // The middle arc is the cradle: its left and right average to 150, the centre given to
        // getEdgePath, and the path ends at the given length of 300.
        float[] cut = cradle.arcs.get(1);
        assertEquals(150f, (cut[0] + cut[1]) / 2, 0.01f);
        assertEquals(36f, cut[2], 0.01f);
        assertEquals(300f, cradle.endX, 0f);
    }

    private final CoordinatorLayout parent = new CoordinatorLayout(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
    private final BottomAppBar bar = new BottomAppBar(parent.getContext());
    private final FloatingActionButton fab = new FloatingActionButton(parent.getContext());

    private void layOut(int fabMode) {
        // Attaches the views only once, since adding a view that already has a parent throws; the
        // anchor ties the FAB to the bar so the CoordinatorLayout places it.
        if (bar.getParent() == null) {
            bar.setId(View.generateViewId());
            bar.setFabAlignmentMode(fabMode);
            parent.addView(bar, new CoordinatorLayout.LayoutParams(-1, -2));
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-2, -2);
            params.setAnchorId(bar.getId());
            parent.addView(fab, params);
        }
        // Exact width 480 and unspecified height; laying out then gives the bar the size it needs
        // to work out the end-aligned FAB offset.
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        parent.layout(0, 0, 480, 800);
    }

    @Test
    public void fabListenersPlaceTheFabWhereTheBarDoes() {
        layOut(BottomAppBar.FAB_ALIGNMENT_MODE_END);
        // The bar's own layout gives the end-aligned FAB a nonzero translation, and both listeners
        // must reproduce exactly this value.
        float placed = fab.getTranslationX();
        assertNotEquals(0f, placed, 0f);

        fab.setTranslationX(0f);
        new BottomAppBarFabListener(bar).onAnimationStart(null);
        assertEquals(placed, fab.getTranslationX(), 0f);

        fab.setTranslationX(0f);
        // onHidden must both restore the translation and make the FAB visible again.
        fab.setVisibility(View.INVISIBLE);
        new FabTranslationCallback(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END).onHidden(fab);
        assertEquals(placed, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void menuListenerPutsTheMenuBackAfterANormalEnd() {
        bar.getMenu().add("search").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        layOut(BottomAppBar.FAB_ALIGNMENT_MODE_CENTER);
        // The ActionMenuView is taken to be the bar's last child.
        View menuView = bar.getChildAt(bar.getChildCount() - 1);
        assertTrue(menuView instanceof ActionMenuView);
        menuView.setTranslationX(123f);

        // After a cancel, the end callback and a new layout leave the offset at 123; a fresh
        // listener that ends without a cancel resets it to 0.
        BottomAppBarMenuListener cancelled = new BottomAppBarMenuListener(bar, (ActionMenuView) menuView, 0, true);
        cancelled.onAnimationCancel(null);
        cancelled.onAnimationEnd(null);
        // The mode argument only matters on the first attach; here the views are already attached,
        // so this just lays them out again.
        layOut(0);
        assertEquals(123f, menuView.getTranslationX(), 0f);
        new BottomAppBarMenuListener(bar, (ActionMenuView) menuView, 0, true).onAnimationEnd(null);
        layOut(0);
        assertEquals(0f, menuView.getTranslationX(), 0f);
    }
}
