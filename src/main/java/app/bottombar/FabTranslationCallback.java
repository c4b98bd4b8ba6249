package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Places the hidden FAB at the horizontal offset for slotIndex, then shows it again with a nested
 * callback.
 */
public final class FabTranslationCallback extends FloatingActionButton.OnVisibilityChangedListener {
	public final BottomAppBar bottomAppBar2;
	public final int slotIndex;

	@Override
	public final void onHidden(FloatingActionButton floatingActionButton) {
		BottomAppBar bottomAppBar2 = this.bottomAppBar2;
		int frontSlotIndex = slotIndex;
		// The offset is applied before the nested callback is registered.
		floatingActionButton.setTranslationX(BottomAppBarFabListener.fabTranslationX(bottomAppBar2, frontSlotIndex));
		floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
			@Override
			public final void onShown(FloatingActionButton fab) {
				BottomAppBar bottomAppBar = FabTranslationCallback.this.bottomAppBar2;
				// Only a null check on the bar.
				bottomAppBar.getClass();
			}
		});
	}

	public FabTranslationCallback(BottomAppBar bottomAppBar2, int i) {
		this.bottomAppBar2 = bottomAppBar2;
		this.slotIndex = i;
	}
}
