/*
 * Main-thread step that begins loading more results. It appends a null placeholder row, then
 * launches LoadMoreCoroutine on the IO dispatcher with OnMoreAudiosLoaded as the callback, which
 * later removes that row.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;
import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

import kotlinx.coroutines.Dispatchers;

public final class LoadMoreRunnable implements Runnable {
    public final SearchResultsFragment fragment;

    public LoadMoreRunnable(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        
        // Placeholder row shown while the next page loads
        fragment.getAdapter().items.add(null);
        // For example, with 20 items the placeholder lands at index 20, and one inserted row is
        // reported there.
        fragment.getAdapter().notifyItemRangeInserted(fragment.getAdapter().items.size() - 1, 1);
        
        SearchResultsViewModel viewModel = fragment.getSearchViewModel();
        OnMoreAudiosLoaded onMoreAudiosLoaded = new OnMoreAudiosLoaded(fragment);
        
        // Without a last page nothing continues the search, so the placeholder stays and
        // hasPendingScroll is never cleared.
        if (viewModel.lastPage != null) {
            // A new scope is built on each run, so nothing here cancels the launch if the fragment
            // goes away.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMoreCoroutine(viewModel, onMoreAudiosLoaded, null));
        }
    }
}
