package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Follow-up for a menu animation: after a normal end it has the bar lay out again, which puts
 * the menu view back in place for the bar's FAB alignment mode.
 */
public final class BottomAppBarMenuListener extends AnimatorListenerAdapter {
	public final BottomAppBar bottomAppBar;
	public final boolean animateIn;
	public boolean cancelled;
	public final int targetVisibility;
	public final ActionMenuView menuView;

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Animator still calls onAnimationEnd after a cancel, so this flag makes end skip its
		// work.
		this.cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (!this.cancelled) {
			this.bottomAppBar.requestLayout();
		}
	}

	public BottomAppBarMenuListener(BottomAppBar bottomAppBar, ActionMenuView menuView, int targetVisibility, boolean animateIn) {
		this.bottomAppBar = bottomAppBar;
		this.menuView = menuView;
		this.targetVisibility = targetVisibility;
		this.animateIn = animateIn;
	}
}
