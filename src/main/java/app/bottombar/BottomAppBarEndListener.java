package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Resets the bar's n0 to null when an animation ends.
 */
public final class BottomAppBarEndListener extends AnimatorListenerAdapter {
	public final BottomAppBar bottomAppBar;

	@Override
	public final void onAnimationEnd(Animator animator) {
		BottomAppBar bottomAppBar2 = bottomAppBar;
		int i = BottomAppBar.J0;
		// getClass() here only throws NullPointerException if the bar is null.
		bottomAppBar2.getClass();
		bottomAppBar2.n0 = null;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		BottomAppBar bottomAppBar2 = bottomAppBar;
		int i = BottomAppBar.J0;
		bottomAppBar2.getClass();
	}

	public BottomAppBarEndListener(BottomAppBar bottomAppBar2) {
		this.bottomAppBar = bottomAppBar2;
	}
}
