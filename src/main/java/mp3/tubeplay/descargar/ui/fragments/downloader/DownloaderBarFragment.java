package mp3.tubeplay.descargar.ui.fragments.downloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.Lazy;

import app.downloader.DownloaderItem;
import app.ui.base.BaseBindingFragment;
import app.ui.base.ViewModelExtrasProvider;
import app.ui.base.ViewModelFactoryProvider;
import app.ui.base.ViewModelStoreProvider;
import app.ui.listeners.DownloaderBarClickListener;
import app.viewmodel.FlowObserver;

import androidx.viewbinding.ViewBindings;

import layouts.DownloaderBarBinding;

import timber.log.Timber;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Bar that shows the current download. Store, owner and factory all come from requireActivity(),
 * so every fragment in the activity shares one DownloaderViewModel and its DownloadManager.
 */
public final class DownloaderBarFragment extends BaseBindingFragment {
    public static final int DEFAULT_STATE_INDEX = 0;
    /**
     * The three providers call requireActivity(), so resolving the view model while the fragment
     * is not attached to an activity throws.
     */
    public final Lazy viewModelProvider = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DownloaderViewModel.class), new ViewModelStoreProvider(this), new ViewModelExtrasProvider(this), new ViewModelFactoryProvider(this));

    // Shows the current item's state and progress in the bar, then logs every item
    public static final void renderDownloadItems(DownloaderBarFragment downloaderBarFragment, List list) {
        TextView progressText;
        TextView descriptionText;
        TextView descriptionText2;
        TextView descriptionText3;
        TextView descriptionText4;
        View view = null;
        // A null currentItem hides the whole bar (see the final else). Otherwise the layout is
        // made visible (0 is VISIBLE).
        if (downloaderBarFragment.getViewModel().downloadManager.currentItem != null) {
            ViewBinding viewBinding = downloaderBarFragment.binding;
            View layout;
            // Every view lookup here tolerates a null binding and then skips only that update.
            if (viewBinding!=null) {
                layout = ((DownloaderBarBinding) viewBinding).layout;
            } else {
                layout = null;
            }
            if (layout != null) {
                layout.setVisibility(0);
            }
            DownloaderItem downloaderItem = downloaderBarFragment.getViewModel().downloadManager.currentItem;
            // currentItem is read from the manager again before each use, and every read must
            // still be non-null or checkNotNull throws.
            Intrinsics.checkNotNull(downloaderItem);
            // Labels follow the declaration order of the state enum: 0 Preparing, 1 Fetching, 2
            // Converting, 3 Downloading. Reordering the constants changes the labels. Any other
            // ordinal leaves the previous description text in place.
            int ordinal = downloaderItem.state.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            ViewBinding viewBinding3 = downloaderBarFragment.binding;
                            if(viewBinding3!=null)
                            {
                                descriptionText2 = ((DownloaderBarBinding) viewBinding3).descriptionText;

                            }
                            else
                            {
                                descriptionText2=null;
                            }
                            if (descriptionText2 != null) {
                                DownloaderItem downloaderItem3 = downloaderBarFragment.getViewModel().downloadManager.currentItem;
                                Intrinsics.checkNotNull(downloaderItem3);
                                descriptionText2.setText("Downloading " + downloaderItem3.title);
                            }
                        }
                    } else {
                        ViewBinding viewBinding4 = downloaderBarFragment.binding;
                        if(viewBinding4!=null)
                        {
                            descriptionText = ((DownloaderBarBinding) viewBinding4).descriptionText;

                        }
                        else
                        {
                            descriptionText=null;
                        }
                        if (descriptionText != null) {
                            DownloaderItem downloaderItem4 = downloaderBarFragment.getViewModel().downloadManager.currentItem;
                            Intrinsics.checkNotNull(downloaderItem4);
                            descriptionText.setText("Converting " + downloaderItem4.title);
                        }
                    }
                } else {
                    ViewBinding viewBinding5 = downloaderBarFragment.binding;
                    if(viewBinding5!=null)
                    {
                        descriptionText3 = ((DownloaderBarBinding) viewBinding5).descriptionText;

                    }
                    else
                    {
                        descriptionText3=null;
                    }
                    if (descriptionText3 != null) {
                        DownloaderItem downloaderItem5 = downloaderBarFragment.getViewModel().downloadManager.currentItem;
                        Intrinsics.checkNotNull(downloaderItem5);
                        descriptionText3.setText("Fetching " + downloaderItem5.title);
                    }
                }
            } else {
                ViewBinding viewBinding6 = downloaderBarFragment.binding;
                if(viewBinding6!=null)
                {
                    descriptionText4 = ((DownloaderBarBinding) viewBinding6).descriptionText;

                }
                else
                {
                    descriptionText4=null;
                }
                if (descriptionText4 != null) {
                    DownloaderItem downloaderItem6 = downloaderBarFragment.getViewModel().downloadManager.currentItem;
                    Intrinsics.checkNotNull(downloaderItem6);
                    descriptionText4.setText("Preparing " + downloaderItem6.title);
                }
            }
            DownloaderItem currentItem = downloaderBarFragment.getViewModel().downloadManager.currentItem;
            Intrinsics.checkNotNull(currentItem);
            // A known progress gives the determinate look: spinner GONE (8), percent text shown,
            // bar set to the value. A null progress shows the spinner, hides and clears the text,
            // and resets the bar to 0.
            if (currentItem.progress != null) {
                ViewBinding viewBinding7 = downloaderBarFragment.binding;
                View view2;
                if(viewBinding7!=null)
                {
                    view2 = ((DownloaderBarBinding) viewBinding7).progressSpinner;

                }
                else
                {
                    view2=null;
                }
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                ViewBinding viewBinding8 = downloaderBarFragment.binding;
                View progressText2;
                if(viewBinding8!=null)
                {
                    progressText2 = ((DownloaderBarBinding) viewBinding8).progressText;

                }
                else
                {
                    progressText2=null;
                }
                if (progressText2 != null) {
                    progressText2.setVisibility(0);
                }
                ViewBinding viewBinding9 = downloaderBarFragment.binding;
                if(viewBinding9!=null)
                {
                    progressText = ((DownloaderBarBinding) viewBinding9).progressText;

                }
                else
                {
                    progressText=null;
                }
                if (progressText != null) {
                    DownloaderItem downloaderItem7 = downloaderBarFragment.getViewModel().downloadManager.currentItem;
                    Intrinsics.checkNotNull(downloaderItem7);
                    Integer progress2 = downloaderItem7.progress;
                    Intrinsics.checkNotNull(progress2);
                    // The percent sign comes first, so a progress of 42 shows "%42".
                    progressText.setText("%" + progress2);
                }
                ViewBinding viewBinding10 = downloaderBarFragment.binding;
                if(viewBinding10!=null)
                {
                    // view is still null from its declaration, so a null binding leaves the bar
                    // untouched.
                    view = ((DownloaderBarBinding) viewBinding10).progressBar;

                }
                if (view != null) {
                    DownloaderItem downloaderItem8 = downloaderBarFragment.getViewModel().downloadManager.currentItem;
                    Intrinsics.checkNotNull(downloaderItem8);
                    Integer progress3 = downloaderItem8.progress;
                    Intrinsics.checkNotNull(progress3);
                    ((ProgressBar) view).setProgress(progress3.intValue());
                }
            } else {
                ViewBinding viewBinding11 = downloaderBarFragment.binding;
                View progressSpinner;
                if(viewBinding11!=null)
                {
                    progressSpinner = ((DownloaderBarBinding) viewBinding11).progressSpinner;

                }
                else
                {
                    progressSpinner=null;
                }
                if (progressSpinner != null) {
                    progressSpinner.setVisibility(0);
                }
                ViewBinding viewBinding12 = downloaderBarFragment.binding;
                View progressText3;
                if(viewBinding12!=null)
                {
                    progressText3 = ((DownloaderBarBinding) viewBinding12).progressText;

                }
                else
                {
                    progressText3=null;
                }
                if (progressText3 != null) {
                    progressText3.setVisibility(8);
                }
                ViewBinding viewBinding13 = downloaderBarFragment.binding;
                if(viewBinding13!=null)
                {
                    progressText = ((DownloaderBarBinding) viewBinding13).progressText;

                }
                else
                {
                    progressText=null;
                }
                if (progressText != null) {
                    progressText.setText("");
                }
                ViewBinding viewBinding14 = downloaderBarFragment.binding;
                if(viewBinding14!=null)
                {
                    view = ((DownloaderBarBinding) viewBinding14).progressBar;

                }
                if (view != null) {
                    Object obj = view;
                    ((ProgressBar) obj).setProgress(0);
                }
            }
        } else {
            ViewBinding viewBinding15 = downloaderBarFragment.binding;
            if( viewBinding15!=null)
            {
                view = ((DownloaderBarBinding) viewBinding15).layout;
            }
            if (view != null) {
                view.setVisibility(8);
            }
        }
        // A null list skips logging. Every element must be a DownloaderItem or the cast throws.
        // Items are logged whether or not the bar is shown.
        if (list != null) {
            for(Object next:list)
            {
                DownloaderItem downloaderItem9 = (DownloaderItem)next;
                Timber.tag("DownloaderService").d("title=" + downloaderItem9.title + " state=" + downloaderItem9.state + " progress=" + downloaderItem9.progress);
            }
        }
    }

    /**
     * Calls the superclass first, then sends every emission of the view model's downloads flow to
     * renderDownloadItems.
     */
    @Override
    public final void onStart() {
        super.onStart();
        FlowObserver.observe(this, getViewModel().downloads, new DownloadItemsChangedHandler(this));
    }

    /**
     * Registers the bar click listener, then observes the same downloads flow a second time with
     * the same handler, for the view.
     */
    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewBinding viewBinding = this.binding;
        if(viewBinding!=null)
        {
            if (((DownloaderBarBinding) viewBinding).root != null) {
                ((DownloaderBarBinding) viewBinding).root.setOnClickListener(new DownloaderBarClickListener(this));
            }
        }
        FlowObserver.observeWithView(this, getViewModel().downloads, new DownloadItemsChangedHandler(this));
    }

    /**
     * Each required child is looked up in turn, and a null result jumps to the throw. i holds the
     * id last tried, so the message names the first missing view, as
     * "package:id/downloader_layout".
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ViewBinding viewBinding;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false: the parent only supplies layout params, and the inflated root is
        // returned unattached.
        View inflate = layoutInflater.inflate(R.layout.fragment_downloader_bar, viewGroup, false);
        int i = R.id.downloader_description_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.downloader_description_text);
        if(textView!=null)
        {
            i=R.id.downloader_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.downloader_layout);
            if(relativeLayout!=null)
            {
                i=R.id.downloader_progress;
                ProgressBar view = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.downloader_progress);
                if(view!=null)
                {
                    i=R.id.downloader_progress_bar;
                    ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.downloader_progress_bar);
                    if(progressbar!=null)
                    {
                        i=R.id.downloader_progress_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.downloader_progress_text);
                        if(textView2!=null)
                        {
                            viewBinding = new DownloaderBarBinding((RelativeLayout) inflate, textView, relativeLayout, view, progressbar, textView2);
                            return viewBinding;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Every call goes through the provider and casts its value, so it is only valid while the
     * fragment is attached.
     */
    public final DownloaderViewModel getViewModel() {
        return (DownloaderViewModel) this.viewModelProvider.getValue();
    }
}
