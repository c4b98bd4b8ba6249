package app.search;

import com.google.android.gms.internal.ads.tr0;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;
import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

import vb.n0_2;

/**
 * Posted by InfiniteScrollListener. It appends a null placeholder row, then starts loading the
 * next page.
 */
public final class LoadMoreRunnable implements Runnable {
    public final SearchResultsFragment fragment;

    public LoadMoreRunnable(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SearchResultsFragment fragment = this.fragment;
        nb.k_2.f(fragment, "this$0");
        
        // Placeholder row shown while the next page loads
        fragment.getAdapter().items.add(null);
        fragment.getAdapter().a.e(fragment.getAdapter().items.size() - 1, 1);
        
        SearchResultsViewModel searchViewModel = fragment.getSearchViewModel();
        OnMoreAudiosLoaded onMoreAudiosLoaded = new OnMoreAudiosLoaded(fragment);
        
        SearchResultsViewModel viewModel = searchViewModel;
        // Without a loader nothing continues the search, so the placeholder stays and
        // hasPendingScroll is never cleared.
        if (viewModel.resultsLoader != null) {
            tr0.a(androidx.appcompat.widget.k_2.a(n0_2.c), null, new LoadMoreCoroutine(viewModel, onMoreAudiosLoaded, null), 3);
        }
    }
}
