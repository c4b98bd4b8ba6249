package navigationrail;

import android.view.View;

import com.google.android.material.navigationrail.NavigationRailView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class RailInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final NavigationRailView railView;

    public RailInsetsListener(NavigationRailView navigationRailView) {
        this.railView = navigationRailView;
    }

    /**
     * Adds window insets to the padding it is given, then applies all four values to the view.
     * Whether the rail fits system windows decides for the top and the bottom.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        boolean applyTopInset;
        NavigationRailView navigationRailView = this.railView;
        applyTopInset = ViewCompat.getFitsSystemWindows(navigationRailView);
        if (applyTopInset) {
            relativePadding.top += windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        }
        boolean applyBottomInset;
        applyBottomInset = ViewCompat.getFitsSystemWindows(navigationRailView);
        if (applyBottomInset) {
            relativePadding.bottom += windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        }
        // The start inset is the right edge in RTL and the left edge otherwise. With left 48 and
        // right 0, LTR adds 48 and RTL adds 0. The end is never changed.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        int startInset = isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        relativePadding.start = startInset + relativePadding.start;
        ViewCompat.setPaddingRelative(view, relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom);
        return windowInsetsCompat;
    }
}
