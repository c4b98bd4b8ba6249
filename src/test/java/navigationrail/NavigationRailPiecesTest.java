/*
 * Checks two navigation rail pieces outside any activity: how NavigationRailItemView measures
 * itself, and how RailInsetsListener adds system bar insets to a rail's padding.
 */
package navigationrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationRailPiecesTest {
    /**
     * Material views require a MaterialComponents theme, so the context wraps the application in
     * one.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    @Test
    public void itemViewInflatesItsLayoutAndTakesAnUnspecifiedHeight() {
        NavigationRailItemView item = new NavigationRailItemView(context);
        assertTrue(item.getChildCount() > 0);
        // Width is fixed at 80 while height is unspecified with a hint of 300; the item must still
        // take all 300.
        item.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, item.getMeasuredHeight());
    }

    @Test
    public void insetsListenerAddsSystemBarsToThePadding() {
        NavigationRailView rail = new NavigationRailView(context);
        rail.setFitsSystemWindows(true);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(48, 24, 0, 16)).build();
        // The starting padding (start 1, top 2, end 3, bottom 4) plus the system bar insets (48,
        // 24, 0, 16) gives 1+48=49, 2+24=26, 3+0=3 and 4+16=20, as asserted below.
        ViewUtils.RelativePadding padding = new ViewUtils.RelativePadding(1, 2, 3, 4);

        new RailInsetsListener(rail).onApplyWindowInsets(rail, insets, padding);

        assertEquals(49, rail.getPaddingStart());
        assertEquals(26, rail.getPaddingTop());
        assertEquals(3, rail.getPaddingEnd());
        assertEquals(20, rail.getPaddingBottom());
    }
}
