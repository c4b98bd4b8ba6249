package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import nb.l_2;

public final class ViewModelFactoryProvider extends l_2 implements mb.a_2<ViewModelProvider.Factory> {

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Uses the activity's default factory to match the activity-scoped store; requireActivity
        // throws when detached.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        return factory;
    }

    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
