package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Follow-up for a menu animation: after a normal end it rebuilds the menu if one is pending and
 * calls J.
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
			BottomAppBar bottomAppBar2 = this.bottomAppBar;
			// A nonzero A0 is consumed: it is reset to 0 and the menu is cleared before k receives
			// it. Whether it was set goes to J as the last argument.
			int pendingMenuResId = bottomAppBar2.A0;
			boolean shouldAnimateModeChange = pendingMenuResId != 0;
			if (pendingMenuResId != 0) {
				bottomAppBar2.A0 = 0;
				bottomAppBar2.getMenu().clear();
				bottomAppBar2.k(pendingMenuResId);
			}
			bottomAppBar2.J(menuView, targetVisibility, animateIn, shouldAnimateModeChange);
		}
	}

	public BottomAppBarMenuListener(BottomAppBar bottomAppBar2, ActionMenuView actionMenuView, int i, boolean z) {
		this.bottomAppBar = bottomAppBar2;
		this.menuView = actionMenuView;
		this.targetVisibility = i;
		this.animateIn = z;
	}
}
