/*
 * Coroutine body for a fresh search. It flags loading, replaces the view model's lastPage with the
 * first page for the query, and posts the result callback to the main thread. Failures go to the
 * error LiveData, and loading is always cleared at the end.
 */
package app.search;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import kotlin.ResultKt;

import app.stream.SearchRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function2;

import app.media.AudioItem;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

import tasks.ResultCallbackTask;

@DebugMetadata(c = "mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel$load$1", f = "SearchResultsViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadAudiosCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchResultsViewModel viewModel;
    public final String query;
    public final Function2<List<? extends AudioItem>, String, Unit> onResult;

    public LoadAudiosCoroutine(SearchResultsViewModel viewModel,
                        String query,
                        Function2<? super List<? extends AudioItem>, ? super String, Unit> onResult,
                        Continuation<? super LoadAudiosCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.query = query;
        this.onResult = (Function2<List<? extends AudioItem>, String, Unit>) onResult;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SearchResultsViewModel vm = this.viewModel;
        
        // Rethrows any failure passed into the resume, before the work starts.
        ResultKt.throwOnFailure(result);
        
        try {
            // postValue is used because this runs on a background dispatcher.
            vm.isLoading.postValue(Boolean.TRUE);
            
            SearchRepository searchService = vm.searchService;
            if (searchService == null) {
                // An uninitialized searchService surfaces as an exception that the catch below
                // reports through error.
                Intrinsics.throwUninitializedPropertyAccessException("searchService");
                throw null;
            }
            // Replaces any previous page, so paging restarts from this query. LoadMoreCoroutine
            // fills the second argument with the stored nextPage.
            vm.lastPage = searchService.search(this.query, null);
            
            // Post result to main thread
            Handler handler = new Handler(Looper.getMainLooper());
            // ResultCallbackTask gets onResult and the view model and runs on the main looper, so
            // the fragment's adapter changes happen on the UI thread.
            handler.post(new ResultCallbackTask(1, onResult, vm));
        } catch (Exception e) {
            vm.error.postValue(e);
        } finally {
            // In finally, so the loading flag is cleared after both success and failure.
            vm.isLoading.postValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadAudiosCoroutine(viewModel, query, onResult, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // There are no suspension points, so the whole body runs to completion within this call.
        return ((LoadAudiosCoroutine) (Object) this.create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
