package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * At animation start, forwards to H0, then moves the FAB to the x offset from BottomAppBar.u.
 */
public final class BottomAppBarFabListener extends AnimatorListenerAdapter {
	public final BottomAppBar bottomAppBar;

	@Override
	public final void onAnimationStart(Animator animator) {
		BottomAppBar bottomAppBar2 = bottomAppBar;
		bottomAppBar2.H0.onAnimationStart(animator);
		FloatingActionButton floatingActionButton = bottomAppBar2.A();
		// A() can return null, and then only the forwarding happens.
		if (floatingActionButton != null) {
			floatingActionButton.setTranslationX(BottomAppBar.u(bottomAppBar2));
		}
	}

	public BottomAppBarFabListener(BottomAppBar bottomAppBar2) {
		this.bottomAppBar = bottomAppBar2;
	}
}
