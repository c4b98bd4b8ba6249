/*
 * Returns the host activity's default CreationExtras, not a factory, and HomeFragment's view-model
 * lazy passes it in the extras slot.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityViewModelFactoryGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Like the other getters, this needs an attached fragment at the moment it is called.
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
