/*
 * Gives a view-binding fragment Hilt member injection. On attach it builds a context wrapper tied
 * to the fragment's component and injects once through a FragmentComponentManager that is created
 * lazily. getContext and onGetLayoutInflater hand out that wrapper, so inflated views and context
 * lookups reach the component. The default ViewModel factory is routed through Hilt's fragment
 * factory. Both onAttach overloads run the same setup, and the injected flag keeps inject to a
 * single call.
 */
package app.search;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseViewModelFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltBindingFragment<VB extends ViewBinding> extends BaseViewModelFragment<VB>
        implements GeneratedComponentManager<Object> {
    /**
     * Set once by ensureComponentContext and kept after that, so every later attach and getContext
     * call reuses the same wrapper.
     */
    public ContextWrapper fragmentContextWrapper;
    public boolean contextFixDisabled;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unwrap to the Activity the component context was created for
        Context context = fragmentContextWrapper;
        // Unwraps the stored wrapper's getBaseContext chain until it reaches an Activity or a
        // context that is not a wrapper, so it can be compared with the activity now attaching.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A null wrapper means this is the first attach, which always passes; reattaching to a
        // different activity makes checkState throw.
        boolean sameActivity = fragmentContextWrapper == null || context == activity;
        Preconditions.checkState(
                sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureComponentContext();
        // The flag is set before inject runs, so when both onAttach overloads fire, only the first
        // one injects.
        if (!injected) {
            injected = true;
            inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentContext();
        if (!injected) {
            injected = true;
            inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with the component wrapper as its context, so views inflated by this
        // fragment see the same context that getContext returns.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Injects this fragment's members through its component. */
    public void inject() {
        ((FragmentInjector) generatedComponent()).inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus componentLock ensure only one manager is
        // created, even if generatedComponent() is called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureComponentContext() {
        if (fragmentContextWrapper == null) {
            Context context = super.getContext();
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // The fix flag is read only together with wrapper creation; getContext uses it to
            // decide whether to return null.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass factory, which handles ViewModels that Hilt
        // does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no base context, unless the get-context fix is
        // disabled: then the wrapper is returned even without a base context.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureComponentContext();
        return fragmentContextWrapper;
    }
}
