/*
 * Wraps the loading row's root, passed in already made, with getRoot returning it; no child view
 * is held here.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The loading row of item_loading (a progress bar). */
public final class ItemLoadingBinding implements ViewBinding {
    public final LinearLayout root;

    public ItemLoadingBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
