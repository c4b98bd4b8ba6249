package app.search;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.y0_2;

import api.MediaApi;

import cb.n_2;

import gb.d_2;

import java.util.List;

import functions.p_2;

import app.media.AudioItem;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

import tasks.ResultCallbackTask;

/**
 * Coroutine body for SearchResultsViewModel.load. It runs a fresh search for query and delivers
 * the first page on the main thread.
 */
@ib.e_2(c = "mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel$load$1", f = "SearchResultsViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadAudiosCoroutine extends ib.i_2 implements p_2 {
    public final SearchResultsViewModel viewModel;
    public final String query;
    public final p_2<List<? extends AudioItem>, String, n_2> onResult;

    public LoadAudiosCoroutine(SearchResultsViewModel viewModel,
                        String query,
                        p_2<? super List<? extends AudioItem>, ? super String, n_2> onResult,
                        d_2<? super LoadAudiosCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = viewModel;
        this.query = query;
        this.onResult = (p_2<List<? extends AudioItem>, String, n_2>) onResult;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SearchResultsViewModel vm = this.viewModel;
        
        y0_2.g(result);
        
        try {
            // Set to true before the search and reset in finally, so isLoading returns to false on
            // both success and failure.
            vm.isLoading.k(Boolean.TRUE);
            
            MediaApi mediaApi = vm.mediaApi;
            if (mediaApi == null) {
                nb.k_2.m("mediaApi");
                throw null;
            }
            // Replaces any previous loader, so paging restarts from this query. LoadMoreCoroutine
            // fills the second argument with the stored resultsState.
            vm.resultsLoader = mediaApi.search(this.query, null);
            
            // Post result to main thread
            Handler handler = new Handler(Looper.getMainLooper());
            p_2 onResult = this.onResult;
            // The callback edits adapter rows, which must happen on the main thread, so it is
            // posted there instead of called here.
            handler.post(new ResultCallbackTask(1, onResult, vm));
        } catch (Exception e) {
            // Failures reach the UI only through vm.error. onResult is not called, so the current
            // list is left unchanged.
            vm.error.k(e);
        } finally {
            vm.isLoading.k(Boolean.FALSE);
        }
        return n_2.a;
    }

    @Override
    public final d_2<n_2> create(Object scope, d_2<?> continuation) {
        SearchResultsViewModel viewModel = this.viewModel;
        String query = this.query;
        p_2 onResult = this.onResult;
        
        return (d_2<n_2>) (d_2) new LoadAudiosCoroutine(viewModel, query, onResult, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs its body at once.
        return ((LoadAudiosCoroutine) (Object) this.create(scope, (d_2<?>) continuation)).invokeSuspend(n_2.a);
    }
}
