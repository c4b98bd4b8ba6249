/*
 * BaseFragment casts the fragment component to this interface to inject a HomeFragment.
 */
package app.home.media;

import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;

/**
 * Injects HomeFragment's members; implemented through HiltFragmentBase.
 */
public interface MediaFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
