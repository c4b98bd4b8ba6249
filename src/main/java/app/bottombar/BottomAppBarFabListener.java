package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * At animation start, moves the bar's FAB to its x offset for the bar's alignment mode.
 */
public final class BottomAppBarFabListener extends AnimatorListenerAdapter {
	public final BottomAppBar bottomAppBar;

	@Override
	public final void onAnimationStart(Animator animator) {
		FloatingActionButton floatingActionButton = findDependentFab(bottomAppBar);
		// There may be no FAB, and then nothing moves.
		if (floatingActionButton != null) {
			floatingActionButton.setTranslationX(fabTranslationX(bottomAppBar, bottomAppBar.getFabAlignmentMode()));
		}
	}

	public BottomAppBarFabListener(BottomAppBar bottomAppBar) {
		this.bottomAppBar = bottomAppBar;
	}

	/**
	 * The FAB the bar's CoordinatorLayout lists as depending on the bar, or null.
	 */
	static FloatingActionButton findDependentFab(BottomAppBar bar) {
		if (bar.getParent() instanceof CoordinatorLayout) {
			for (android.view.View view : ((CoordinatorLayout) bar.getParent()).getDependents(bar)) {
				if (view instanceof FloatingActionButton) {
					return (FloatingActionButton) view;
				}
			}
		}
		return null;
	}

	/**
	 * The FAB's x offset for an alignment mode, from the bar's public measures: none in the centre;
	 * at the end, half the bar's width less the end margin, towards the end. The system window
	 * insets the bar keeps are private and are not counted.
	 */
	static float fabTranslationX(BottomAppBar bar, int mode) {
		if (mode != BottomAppBar.FAB_ALIGNMENT_MODE_END) {
			return 0f;
		}
		FloatingActionButton fab = findDependentFab(bar);
		int endOffset = bar.getFabAlignmentModeEndMargin() != -1 && fab != null
				? fab.getMeasuredWidth() / 2 + bar.getFabAlignmentModeEndMargin()
				: bar.getResources().getDimensionPixelOffset(R.dimen.mtrl_bottomappbar_fabOffsetEndMode);
		boolean isRtl = ViewCompat.getLayoutDirection(bar) == ViewCompat.LAYOUT_DIRECTION_RTL;
		return (bar.getMeasuredWidth() / 2 - endOffset) * (isRtl ? -1 : 1);
	}
}
