package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import nb.l_2;

public final class ViewModelStoreProvider extends l_2 implements mb.a_2<ViewModelStore> {

    @Override
    public final ViewModelStore invoke() {
        // The activity's store keeps the view model alive past this fragment; requires an attached
        // fragment.
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        return store;
    }

    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
