/*
 * A zero-argument function that reads the extras from the fragment's activity on each call, not at
 * construction.
 */
package mp3.tubeplay.descargar.ui.fragments.downloader;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the hosting activity's default view-model creation extras. requireActivity() throws
 * while the fragment is detached.
 */
public final class ViewModelExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelExtrasProvider(Fragment fragment) {
        // super(0) gives the Lambda base an arity of zero, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
