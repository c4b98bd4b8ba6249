/*
 * Casts the generated component to MediaFragmentInjector and injects this as a HomeFragment. Any
 * other subclass therefore fails with ClassCastException unless it overrides inject.
 */
package app.home.media;

import androidx.viewbinding.ViewBinding;

import app.search.BaseHiltBindingFragment;

import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;

/**
 * Hilt base of HomeFragment: the same fragment component as the search results, injecting
 * HomeFragment's members.
 */
public abstract class BaseFragment extends BaseHiltBindingFragment<ViewBinding> {

    @Override
    public void inject() {
        ((MediaFragmentInjector) generatedComponent()).injectHomeFragment((HomeFragment) this);
    }
}
