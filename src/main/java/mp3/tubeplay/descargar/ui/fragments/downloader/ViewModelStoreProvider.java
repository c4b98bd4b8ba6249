package mp3.tubeplay.descargar.ui.fragments.downloader;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import functions.NullaryFunction;

import intrinsics.Lambda;
import intrinsics.ObjectsKt;

/**
 * Supplies the activity's ViewModelStore, so the view model outlives this fragment. Throws when
 * the fragment has no activity.
 */
public final class ViewModelStoreProvider extends Lambda implements NullaryFunction {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        ObjectsKt.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
