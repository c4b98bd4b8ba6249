/*
 * Zero-argument function returning the hosting activity's default view-model creation extras;
 * invoking it while the fragment is detached throws, as requireActivity does.
 */
package app.ui.base;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class ViewModelExtrasProvider extends Lambda implements Function0 {

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    public final Fragment fragment;

    public ViewModelExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
