package navigationrail;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;

import com.google.android.material.R;

public final class NavigationRailItemView extends NavigationBarItemView {
    public NavigationRailItemView(Context context) {
        super(context);
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    /**
     * When the parent leaves the height UNSPECIFIED, the measured height is raised to at
     * least the spec's size. For example, measured 56 with spec size 80 gives 80.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidthAndState(), Math.max(getMeasuredHeight(), heightSize));
        }
    }
}
