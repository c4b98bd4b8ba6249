package app.ui.base;

import androidx.fragment.app.Fragment;

import nb.l_2;

public final class ViewModelExtrasProvider extends l_2 implements mb.a_2 {

    @Override
    public final Object invoke() {
        // Throws if the fragment is not attached, through requireActivity.
        return fragment.requireActivity().h();
    }

    public final Fragment fragment;

    public ViewModelExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
