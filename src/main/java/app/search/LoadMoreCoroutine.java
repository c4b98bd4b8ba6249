package app.search;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.y0_2;

import api.MediaApi;

import cb.n_2;

import gb.d_2;

import java.util.List;

import functions.l_2;
import functions.p_2;

import app.media.AudioItem;
import app.media.SearchResults;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

import tasks.MoreResultCallbackTask;

/**
 * Coroutine body for loadMore. It continues the stored search from its resultsState and delivers
 * only the new page.
 */
@ib.e_2(c = "mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel$loadMore$1", f = "SearchResultsViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadMoreCoroutine extends ib.i_2 implements p_2 {
    public final SearchResultsViewModel viewModel;
    public final l_2<List<? extends AudioItem>, n_2> onResult;

    public LoadMoreCoroutine(SearchResultsViewModel viewModel,
                      l_2<? super List<? extends AudioItem>, n_2> onResult,
                      d_2<? super LoadMoreCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = viewModel;
        this.onResult = (l_2<List<? extends AudioItem>, n_2>) onResult;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SearchResultsViewModel vm = this.viewModel;
        
        y0_2.g(result);
        
        // Unlike load, isLoading is not touched here. A failure never calls onResult, so the
        // placeholder row and hasPendingScroll both stay.
        try {
            MediaApi mediaApi = vm.mediaApi;
            if (mediaApi == null) {
                nb.k_2.m("mediaApi");
                throw null;
            }
            SearchResults results = vm.resultsLoader;
            // LoadMoreRunnable starts this only when resultsLoader is non-null.
            nb.k_2.c(results);
            String query = results.query;
            SearchResults loader = vm.resultsLoader;
            nb.k_2.c(loader);
            // The new loader replaces the old one. Its resultsState decides whether
            // InfiniteScrollListener asks for another page.
            vm.resultsLoader = mediaApi.search(query, loader.resultsState);
            
            // Post result to main thread
            Handler handler = new Handler(Looper.getMainLooper());
            l_2 onResult = this.onResult;
            // Posted to the main thread because the callback removes and adds adapter rows.
            handler.post(new MoreResultCallbackTask(1, onResult, vm));
        } catch (Exception e) {
            // Failures while loading more are ignored
        }
        return n_2.a;
    }

    @Override
    public final d_2<n_2> create(Object scope, d_2<?> continuation) {
        SearchResultsViewModel viewModel = this.viewModel;
        l_2 onResult = this.onResult;
        
        return (d_2<n_2>) (d_2) new LoadMoreCoroutine(viewModel, onResult, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs its body at once.
        return ((LoadMoreCoroutine) (Object) this.create(scope, (d_2<?>) continuation)).invokeSuspend(n_2.a);
    }
}
