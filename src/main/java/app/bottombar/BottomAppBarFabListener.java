package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * At animation start, moves the bar's FAB to the x offset the bar keeps for it.
 */
public final class BottomAppBarFabListener extends AnimatorListenerAdapter {
	public final BottomAppBar bottomAppBar;

	@Override
	public final void onAnimationStart(Animator animator) {
		BottomAppBar bottomAppBar2 = bottomAppBar;
		FloatingActionButton floatingActionButton = findDependentFab(bottomAppBar2);
		// There may be no FAB, and then nothing moves.
		if (floatingActionButton != null) {
			floatingActionButton.setTranslationX(fabOffset(bottomAppBar2));
		}
	}

	public BottomAppBarFabListener(BottomAppBar bottomAppBar2) {
		this.bottomAppBar = bottomAppBar2;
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
	 * The FAB's x offset for the bar's current alignment mode, as the bar sets it on the cradle of
	 * its top edge at layout.
	 */
	static float fabOffset(BottomAppBar bar) {
		MaterialShapeDrawable background = (MaterialShapeDrawable) bar.getBackground();
		return ((BottomAppBarTopEdgeTreatment) background.getShapeAppearanceModel().getTopEdge()).getHorizontalOffset();
	}
}
