/*
 * Animator listener bound to one BottomAppBar. At both animation start and end it only calls
 * getClass on the bar, so it throws NullPointerException if the bar reference is null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Checks the bar on each animation start and end.
 */
public final class BottomAppBarEndListener extends AnimatorListenerAdapter {
	public final BottomAppBar bottomAppBar;

	@Override
	public final void onAnimationEnd(Animator animator) {
		bottomAppBar.getClass();
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		bottomAppBar.getClass();
	}

	public BottomAppBarEndListener(BottomAppBar bottomAppBar) {
		this.bottomAppBar = bottomAppBar;
	}
}
