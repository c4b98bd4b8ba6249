/*
 * Adds to the binding base a PlaybackViewModel built from the hosting activity's store, factory
 * and creation extras, so fragments of the same activity share one instance, created lazily on
 * first access.
 */
package app.ui.base;

import androidx.viewbinding.ViewBinding;

import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.Lazy;

import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

import kotlin.jvm.internal.Reflection;

public abstract class BaseViewModelFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    public final PlaybackViewModel getPlaybackViewModel() {
        return (PlaybackViewModel) playbackViewModel.getValue();
    }

    public final Lazy playbackViewModel
            = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PlaybackViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelExtrasProvider(this),
            new ViewModelFactoryProvider(this));
}
