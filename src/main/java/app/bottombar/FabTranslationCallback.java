package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Places the FAB at the horizontal offset D gives for slotIndex, then passes a nested callback to
 * m.
 */
public final class FabTranslationCallback extends FloatingActionButton.a_2 {
	public final BottomAppBar bottomAppBar2;
	public final int slotIndex;

	@Override
	public final void a(FloatingActionButton floatingActionButton) {
		BottomAppBar bottomAppBar2 = this.bottomAppBar2;
		int frontSlotIndex = slotIndex;
		int i = BottomAppBar.J0;
		// The offset is applied before the nested callback is registered.
		floatingActionButton.setTranslationX(bottomAppBar2.D(frontSlotIndex));
		floatingActionButton.m(new FloatingActionButton.a_2() {
			@Override
			public final void b() {
				BottomAppBar bottomAppBar = FabTranslationCallback.this.bottomAppBar2;
				int i = BottomAppBar.J0;
				// Only a null check on the bar.
				bottomAppBar.getClass();
			}
		}, true);
	}

	public FabTranslationCallback(BottomAppBar bottomAppBar2, int i) {
		this.bottomAppBar2 = bottomAppBar2;
		this.slotIndex = i;
	}
}
