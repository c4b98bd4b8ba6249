/*
 * Wraps the empty row's root, passed in already made, with getRoot returning it; the row has no
 * other views to bind.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/** The empty row of item_empty. */
public final class ItemEmptyBinding implements ViewBinding {
    public final RelativeLayout root;

    public ItemEmptyBinding(RelativeLayout root) {
        this.root = root;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
