/*
 * Holds the test screen's root and its container, which arrive as separate arguments; getRoot
 * returns only rootView.
 */
package layouts;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/** activity_test: its root, which is also the container of the engine view. */
public final class TestBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout container;

    public TestBinding(RelativeLayout rootView, RelativeLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
