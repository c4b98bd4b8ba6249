/*
 * Drives a status bar for the download manager's current item and logs the downloads list.
 * inflateBinding builds a DownloaderBarBinding that needs five child views. onViewCreated adds the
 * click listener, and both it and onStart observe the view model's downloads LiveData through
 * DownloadItemsChangedHandler. Each emission reaches renderDownloadItems, which sets visibility,
 * description and progress from the manager's currentItem rather than from the emitted list, then
 * logs each item of that list.
 */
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
import app.viewmodel.LiveDataObserver;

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
 * Bar that shows the current download. Store, extras and factory all come from requireActivity(),
 * so every fragment in the activity shares one DownloaderViewModel and its DownloadManager.
 */
public final class DownloaderBarFragment extends BaseBindingFragment {
    public static final int DEFAULT_STATE_INDEX = 0;
    /**
     * Created along with the fragment but resolved only on the first getValue. Resolving runs the
     * store and factory providers, which call requireActivity, so calling getViewModel before the
     * fragment is attached throws IllegalStateException.
     */
    public final Lazy viewModelProvider = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DownloaderViewModel.class), new ViewModelStoreProvider(this), new ViewModelExtrasProvider(this), new ViewModelFactoryProvider(this));

    // Shows the current item's state and progress in the bar, then logs every item
    public static final void renderDownloadItems(DownloaderBarFragment fragment, List list) {
        TextView progressText;
        TextView descriptionText;
        // Reused for the progress bar and, in the hide path, for the layout; it starts null, so a
        // missing binding turns those steps into no-ops.
        View view = null;
        // A null currentItem hides the whole bar (see the final else). Otherwise the layout is
        // made visible.
        if (fragment.getViewModel().downloadManager.currentItem != null) {
            // If binding is null, every lookup below yields null and each view update is skipped,
            // though currentItem is still read and checked.
            ViewBinding viewBinding = fragment.binding;
            View layout;
            if (viewBinding!=null) {
                layout = ((DownloaderBarBinding) viewBinding).layout;
            } else {
                layout = null;
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            DownloaderItem item = fragment.getViewModel().downloadManager.currentItem;
            // currentItem is read from the manager again before each use, and every read must
            // still be non-null or checkNotNull throws.
            Intrinsics.checkNotNull(item);
            // Labels follow the enum's declaration order: ordinal 0 shows "Preparing", 1
            // "Fetching", 2 "Converting" and 3 "Downloading", each followed by the item title. Any
            // other ordinal leaves the previous text. Reordering the state constants would
            // mislabel the states.
            int ordinal = item.state.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            viewBinding = fragment.binding;
                            if(viewBinding!=null)
                            {
                                descriptionText = ((DownloaderBarBinding) viewBinding).descriptionText;

                            }
                            else
                            {
                                descriptionText=null;
                            }
                            if (descriptionText != null) {
                                item = fragment.getViewModel().downloadManager.currentItem;
                                Intrinsics.checkNotNull(item);
                                // For example, ordinal 3 with title "Intro" gives "Downloading
                                // Intro", and a null title gives "Downloading null".
                                descriptionText.setText("Downloading " + item.title);
                            }
                        }
                    } else {
                        viewBinding = fragment.binding;
                        if(viewBinding!=null)
                        {
                            descriptionText = ((DownloaderBarBinding) viewBinding).descriptionText;

                        }
                        else
                        {
                            descriptionText=null;
                        }
                        if (descriptionText != null) {
                            item = fragment.getViewModel().downloadManager.currentItem;
                            Intrinsics.checkNotNull(item);
                            descriptionText.setText("Converting " + item.title);
                        }
                    }
                } else {
                    viewBinding = fragment.binding;
                    if(viewBinding!=null)
                    {
                        descriptionText = ((DownloaderBarBinding) viewBinding).descriptionText;

                    }
                    else
                    {
                        descriptionText=null;
                    }
                    if (descriptionText != null) {
                        item = fragment.getViewModel().downloadManager.currentItem;
                        Intrinsics.checkNotNull(item);
                        descriptionText.setText("Fetching " + item.title);
                    }
                }
            } else {
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    descriptionText = ((DownloaderBarBinding) viewBinding).descriptionText;

                }
                else
                {
                    descriptionText=null;
                }
                if (descriptionText != null) {
                    item = fragment.getViewModel().downloadManager.currentItem;
                    Intrinsics.checkNotNull(item);
                    descriptionText.setText("Preparing " + item.title);
                }
            }
            // The display is chosen by progress alone, not by state, so a Preparing item that has
            // a progress still shows the percent.
            DownloaderItem currentItem = fragment.getViewModel().downloadManager.currentItem;
            Intrinsics.checkNotNull(currentItem);
            // A known progress gives the determinate look: spinner GONE, percent text shown,
            // bar set to the value. A null progress shows the spinner, hides and clears the text,
            // and resets the bar to 0.
            if (currentItem.progress != null) {
                viewBinding = fragment.binding;
                View progressSpinner;
                if(viewBinding!=null)
                {
                    progressSpinner = ((DownloaderBarBinding) viewBinding).progressSpinner;

                }
                else
                {
                    progressSpinner=null;
                }
                if (progressSpinner != null) {
                    progressSpinner.setVisibility(View.GONE);
                }
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    progressText = ((DownloaderBarBinding) viewBinding).progressText;

                }
                else
                {
                    progressText=null;
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                }
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    progressText = ((DownloaderBarBinding) viewBinding).progressText;

                }
                else
                {
                    progressText=null;
                }
                if (progressText != null) {
                    item = fragment.getViewModel().downloadManager.currentItem;
                    Intrinsics.checkNotNull(item);
                    Integer progress = item.progress;
                    Intrinsics.checkNotNull(progress);
                    // The percent sign comes first, so progress 42 displays as "%42".
                    progressText.setText("%" + progress);
                }
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    view = ((DownloaderBarBinding) viewBinding).progressBar;

                }
                // This branch reads progress twice more and asserts it non-null each time, on top
                // of the check that chose the branch.
                if (view != null) {
                    item = fragment.getViewModel().downloadManager.currentItem;
                    Intrinsics.checkNotNull(item);
                    Integer progress = item.progress;
                    // ProgressBar clamps the value to its range, so a progress above the bar's max
                    // fills the bar instead of failing.
                    Intrinsics.checkNotNull(progress);
                    ((ProgressBar) view).setProgress(progress.intValue());
                }
            } else {
                viewBinding = fragment.binding;
                View progressSpinner;
                if(viewBinding!=null)
                {
                    progressSpinner = ((DownloaderBarBinding) viewBinding).progressSpinner;

                }
                else
                {
                    progressSpinner=null;
                }
                if (progressSpinner != null) {
                    // Shown whenever progress is null, whatever the state.
                    progressSpinner.setVisibility(View.VISIBLE);
                }
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    progressText = ((DownloaderBarBinding) viewBinding).progressText;

                }
                else
                {
                    progressText=null;
                }
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    progressText = ((DownloaderBarBinding) viewBinding).progressText;

                }
                else
                {
                    progressText=null;
                }
                if (progressText != null) {
                    // Cleared so the hidden text holds no stale percent from the previous item.
                    progressText.setText("");
                }
                viewBinding = fragment.binding;
                if(viewBinding!=null)
                {
                    view = ((DownloaderBarBinding) viewBinding).progressBar;

                }
                if (view != null) {
                    ((ProgressBar) view).setProgress(0);
                }
            }
        } else {
            // With no current item the bar content is hidden, but the list is still logged below.
            ViewBinding viewBinding = fragment.binding;
            if( viewBinding!=null)
            {
                // Only the inner layout is hidden; the root view and its click listener stay in
                // place.
                view = ((DownloaderBarBinding) viewBinding).layout;
            }
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // Logging uses the emitted list, which may be null, in which case it is skipped. Items are
        // cast to DownloaderItem, so any other element type throws ClassCastException. Each item
        // gives one debug line under the "DownloaderService" tag.
        if (list != null) {
            for(Object next:list)
            {
                DownloaderItem item = (DownloaderItem)next;
                Timber.tag("DownloaderService").d("title=" + item.title + " state=" + item.state + " progress=" + item.progress);
            }
        }
    }

    /**
     * Calls the superclass first, then sends every emission of the view model's downloads LiveData to
     * renderDownloadItems.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Each call adds a new handler bound to this fragment. Rendering only sets view state from
        // currentItem, so repeated deliveries redraw the same result and only repeat the log
        // lines.
        LiveDataObserver.observe(this, getViewModel().downloads, new DownloadItemsChangedHandler(this));
    }

    /**
     * Registers the bar click listener, then observes the same downloads LiveData a second time with
     * the same handler, for the view.
     */
    @Override
    public final void onViewCreated(View view) {
        // Kotlin's null assertion on the supplied view; a null view throws before any listener is
        // set.
        Intrinsics.checkNotNullParameter(view, "view");
        ViewBinding viewBinding = this.binding;
        if(viewBinding!=null)
        {
            // The listener is attached only when the binding and its root exist, and it receives
            // this fragment.
            if (((DownloaderBarBinding) viewBinding).root != null) {
                ((DownloaderBarBinding) viewBinding).root.setOnClickListener(new DownloaderBarClickListener(this));
            }
        }
        LiveDataObserver.observeWithView(this, getViewModel().downloads, new DownloadItemsChangedHandler(this));
    }

    /**
     * Each required child is looked up in turn, and a null result jumps to the throw. id holds the
     * id last tried, so the message names the first missing view, as
     * "package:id/downloader_layout".
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated against the parent to get layout parameters but not attached, which leaves
        // attachment to the caller.
        View root = layoutInflater.inflate(R.layout.fragment_downloader_bar, viewGroup, false);
        // Starts at the first lookup, so a missing description text reports its own id.
        int id = R.id.downloader_description_text;
        TextView descriptionText = ViewBindings.findChildViewById(root, R.id.downloader_description_text);
        if(descriptionText!=null)
        {
            id=R.id.downloader_layout;
            RelativeLayout layout = ViewBindings.findChildViewById(root, R.id.downloader_layout);
            if(layout!=null)
            {
                id=R.id.downloader_progress;
                ProgressBar progressSpinner = ViewBindings.findChildViewById(root, R.id.downloader_progress);
                if(progressSpinner!=null)
                {
                    id=R.id.downloader_progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.downloader_progress_bar);
                    if(progressBar!=null)
                    {
                        id=R.id.downloader_progress_text;
                        TextView progressText = ViewBindings.findChildViewById(root, R.id.downloader_progress_text);
                        if(progressText!=null)
                        {
                            // Reached only when all five children exist; the inflated root must be
                            // a RelativeLayout or this cast fails.
                            return new DownloaderBarBinding((RelativeLayout) root, descriptionText, layout, progressSpinner, progressBar, progressText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Every render step calls this; once the lazy is resolved, it returns the same instance each
     * time.
     */
    public final DownloaderViewModel getViewModel() {
        return (DownloaderViewModel) this.viewModelProvider.getValue();
    }
}
