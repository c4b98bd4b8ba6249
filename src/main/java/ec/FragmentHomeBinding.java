/*
 * Holds the home screen's root and the list inside it, both passed in already found; getRoot
 * returns the root, and filling the list is left to the code using it.
 */
package ec;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The home list of fragment_home: its root and its list. */
public final class FragmentHomeBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;

    public FragmentHomeBinding(RelativeLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
