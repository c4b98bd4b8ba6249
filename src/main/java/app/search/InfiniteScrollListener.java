/*
 * Scroll listener that triggers paging. When the last adapter row is fully visible, a next page
 * exists and no load is pending, it marks a load as pending and posts LoadMoreRunnable to the main
 * looper.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.SearchResults;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsFragment fragment;
    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(SearchResultsFragment fragment, LinearLayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        
        // hasPendingScroll is set here and cleared by OnMoreAudiosLoaded, so repeated scroll
        // events do not queue duplicate loads.
        if (!fragment.hasPendingScroll) {
            SearchResults results = fragment.getSearchViewModel().lastPage;
            if (results != null && results.nextPage != null) {
                View lastVisibleItemView = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
                // -1 when no item is completely visible, which never matches the last index.
                int position = lastVisibleItemView != null ? layoutManager.getPosition(lastVisibleItemView) : -1;
                
                // Last item fully visible: request the next page
                if (position == fragment.getAdapter().items.size() - 1) {
                    fragment.hasPendingScroll = true;
                    // Posting defers the adapter insert in LoadMoreRunnable until after the scroll
                    // callback, instead of changing the adapter during it.
                    new Handler(Looper.getMainLooper()).post(new LoadMoreRunnable(fragment));
                }
            }
        }
    }
}
