/*
 * Gives HomeFragment's view-model lazy the host activity's ViewModelStore, so the view model it
 * yields is held by the activity rather than by the fragment.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityViewModelStoreGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Runs on first access to the lazy. requireActivity throws IllegalStateException when
        // there is no activity, and the check rejects a null store.
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
