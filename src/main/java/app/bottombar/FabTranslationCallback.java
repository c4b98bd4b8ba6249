/*
 * When the FAB finishes hiding, sets its x offset for the stored alignment mode using
 * BottomAppBarFabListener.fabTranslationX, then shows it again. The listener for that show only
 * calls getClass on the bar.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Places the hidden FAB at the horizontal offset for fabAlignmentMode, then shows it again with a
 * nested callback.
 */
public final class FabTranslationCallback extends FloatingActionButton.OnVisibilityChangedListener {
	public final BottomAppBar bottomAppBar;
	public final int fabAlignmentMode;

	@Override
	public final void onHidden(FloatingActionButton floatingActionButton) {
		// The translation is applied while the FAB is hidden, so it reappears already at the new
		// position.
		floatingActionButton.setTranslationX(BottomAppBarFabListener.fabTranslationX(bottomAppBar, fabAlignmentMode));
		floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
			@Override
			public final void onShown(FloatingActionButton fab) {
				FabTranslationCallback.this.bottomAppBar.getClass();
			}
		});
	}

	public FabTranslationCallback(BottomAppBar bottomAppBar, int fabAlignmentMode) {
		this.bottomAppBar = bottomAppBar;
		this.fabAlignmentMode = fabAlignmentMode;
	}
}
