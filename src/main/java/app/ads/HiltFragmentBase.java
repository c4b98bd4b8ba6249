package app.ads;

import app.home.media.MediaFragmentInjector;
import app.search.FragmentInjector;
import app.ui.listeners.ListenersFragmentInjector;

/**
 * Gathers the fragment injector interfaces and adds no members of its own.
 */
public abstract class HiltFragmentBase implements wa.a_2.b_2,
        za.a_2, ListenersFragmentInjector, MediaFragmentInjector, FragmentInjector {
}
