package navigationrail;

import android.view.View;

import com.google.android.material.navigationrail.NavigationRailView;

import java.util.WeakHashMap;

import p8.z_2;

import app.view.ext.f2_2;
import app.view.ext.q1_2;
import app.view.ext.r0_2;

public final class RailInsetsListener implements z_2.b_2 {
    public final NavigationRailView railView;

    public RailInsetsListener(NavigationRailView navigationRailView) {
        this.railView = navigationRailView;
    }

    /**
     * Adds window insets to the padding it is given, then applies all four values to the view. A
     * non-null w decides for side b and a non-null x decides for side d; otherwise r0_2.d_2.b on
     * the rail decides.
     */
    @Override
    public final f2_2 a(View view, f2_2 windowInsetsCompat, z_2.c_2 relativePadding) {
        boolean fitsSystemWindows;
        NavigationRailView navigationRailView = this.railView;
        Boolean bl = navigationRailView.w;
        if (bl != null) {
            fitsSystemWindows = bl;
        } else {
            WeakHashMap<View, q1_2> weakHashMap = r0_2.a;
            fitsSystemWindows = r0_2.d_2.b(navigationRailView);
        }
        if (fitsSystemWindows) {
            relativePadding.b += windowInsetsCompat.a(7).b;
        }
        boolean fitsSystemWindows2;
        Boolean bl2 = navigationRailView.x;
        if (bl2 != null) {
            fitsSystemWindows2 = bl2;
        } else {
            WeakHashMap<View, q1_2> weakHashMap2 = r0_2.a;
            fitsSystemWindows2 = r0_2.d_2.b(navigationRailView);
        }
        if (fitsSystemWindows2) {
            relativePadding.d += windowInsetsCompat.a(7).d;
        }
        WeakHashMap<View, q1_2> weakHashMap3 = r0_2.a;
        // The start inset is the right edge in RTL and the left edge otherwise. With left 48 and
        // right 0, LTR adds 48 and RTL adds 0. Side c is never changed.
        boolean isRtl = r0_2.e_2.d(view) == 1;
        int systemWindowInsetLeft = windowInsetsCompat.c();
        int systemWindowInsetRight = windowInsetsCompat.d();
        int startInset = isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        relativePadding.a = startInset + relativePadding.a;
        r0_2.e_2.k(view, relativePadding.a, relativePadding.b, relativePadding.c, relativePadding.d);
        return windowInsetsCompat;
    }
}
