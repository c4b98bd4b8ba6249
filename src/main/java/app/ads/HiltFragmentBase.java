/*
 * Gathers Hilt's fragment view model entry point and the fragment screens' injector interfaces
 * into one abstract fragment component type with no members.
 */
package app.ads;

import app.home.media.MediaFragmentInjector;
import app.search.FragmentInjector;
import app.ui.listeners.ListenersFragmentInjector;

public abstract class HiltFragmentBase implements dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.FragmentComponent, ListenersFragmentInjector, MediaFragmentInjector, FragmentInjector {
}
