package app.ui.base;

import androidx.viewbinding.ViewBinding;

import androidx.fragment.app.c1_2;
import androidx.lifecycle.r0_2;

import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

import kotlin.jvm.internal.Reflection;

public abstract class BaseViewModelFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    public final PlaybackViewModel getPlaybackViewModel() {
        return (PlaybackViewModel) playbackViewModel.getValue();
    }

    /**
     * Store, extras and factory all come from the host activity, so fragments share one
     * PlaybackViewModel.
     */
    public final r0_2 playbackViewModel
            = c1_2.a(this, Reflection.getOrCreateKotlinClass(PlaybackViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelExtrasProvider(this),
            new ViewModelFactoryProvider(this));
}
