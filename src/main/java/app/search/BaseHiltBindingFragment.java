package app.search;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.t0_2;

import app.ui.base.BaseViewModelFragment;

import com.google.android.gms.internal.ads.w7_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base fragment that creates its component lazily and injects dependencies on first attach. The
 * context wrapper is built once and reused afterwards.
 */
public abstract class BaseHiltBindingFragment<VB extends ViewBinding> extends BaseViewModelFragment<VB>
        implements za.b_2 {
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
    public boolean contextFetched;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unwrap to the Activity the component context was created for
        Context context = fragmentContextWrapper;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // True on first attach, when no wrapper exists yet, or when re-attached to the same
        // Activity the wrapper was built from.
        boolean sameActivity = fragmentContextWrapper == null || context == activity;
        w7_2.a(
                sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureComponentContext();
        // Both onAttach overloads can run for one attach, so this flag keeps injection to a single
        // call.
        if (!injected) {
            injected = true;
            ((FragmentInjector) b()).inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) b()).inject();
        }
    }

    @Override
    public final LayoutInflater I(Bundle savedInstanceState) {
        LayoutInflater inflater = super.I(savedInstanceState);
        // Views inflated by this fragment get the fragment's component context wrapper rather than
        // the plain inflater context.
        return inflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking: the volatile field plus componentLock ensure only one f_2 is
        // created, even if b() is called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.b();
    }

    public final void ensureComponentContext() {
        if (fragmentContextWrapper == null) {
            Context context = super.j();
            fragmentContextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextFetched = ua.a_2.a(super.j());
        }
    }

    @Override
    public final t0_2.b_2 g() {
        return wa.a_2.b(this, super.g());
    }

    @Override
    public final Context j() {
        // Returns null only while no context has ever been fetched. Once contextFetched is set,
        // the wrapper is returned even without a base context.
        if (super.j() == null && !contextFetched) {
            return null;
        }
        ensureComponentContext();
        return fragmentContextWrapper;
    }
}
