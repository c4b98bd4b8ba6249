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

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.media.AudioItem;
import app.media.SearchResults;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

import tasks.MoreResultCallbackTask;

/**
 * Coroutine body for loadMore. It continues the stored search from its nextPage and delivers
 * only the new page.
 */
@DebugMetadata(c = "mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel$loadMore$1", f = "SearchResultsViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadMoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchResultsViewModel viewModel;
    public final Function1<List<? extends AudioItem>, Unit> onResult;

    public LoadMoreCoroutine(SearchResultsViewModel viewModel,
                      Function1<? super List<? extends AudioItem>, Unit> onResult,
                      Continuation<? super LoadMoreCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.onResult = (Function1<List<? extends AudioItem>, Unit>) onResult;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SearchResultsViewModel vm = this.viewModel;
        
        ResultKt.throwOnFailure(result);
        
        // Unlike load, isLoading is not touched here. A failure is reported through vm.error and
        // hands the screen an empty page, so the placeholder row goes and scrolling asks again.
        try {
            SearchRepository searchService = vm.searchService;
            if (searchService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchService");
                throw null;
            }
            SearchResults results = vm.lastPage;
            // LoadMoreRunnable starts this only when lastPage is non-null.
            Intrinsics.checkNotNull(results);
            String query = results.query;
            SearchResults lastPage = vm.lastPage;
            Intrinsics.checkNotNull(lastPage);
            // The new page replaces the old one. Its nextPage decides whether
            // InfiniteScrollListener asks for another page.
            vm.lastPage = searchService.search(query, lastPage.nextPage);
            
            // Post result to main thread
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main thread because the callback removes and adds adapter rows.
            handler.post(new MoreResultCallbackTask(1, onResult, vm));
        } catch (Exception e) {
            vm.error.postValue(e);
            new Handler(Looper.getMainLooper()).post(() -> onResult.invoke(Collections.emptyList()));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadMoreCoroutine(viewModel, onResult, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance through create and runs its body at once.
        return ((LoadMoreCoroutine) (Object) this.create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
