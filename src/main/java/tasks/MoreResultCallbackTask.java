/*
 * Runnable that passes the view model's lastPage results to a one-argument callback and does
 * nothing while no page is held.
 */
package tasks;

import app.media.SearchResults;

import kotlin.jvm.functions.Function1;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

/**
 * Posted to the main thread by LoadMoreCoroutine: hands the next page the view model holds to the
 * screen's callback.
 */
public final class MoreResultCallbackTask implements Runnable {
    /** The kind of task the coroutine posts; 1 is the only one. */
    public final int kind;
    public final Function1 onResult;
    public final SearchResultsViewModel viewModel;

    public MoreResultCallbackTask(int kind, Function1 onResult, SearchResultsViewModel viewModel) {
        this.kind = kind;
        this.onResult = onResult;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // lastPage is read when the task runs, not when it is created, so it delivers whatever
        // page the view model holds at that moment.
        SearchResults results = viewModel.lastPage;
        if (results != null) {
            onResult.invoke(results.results);
        }
    }
}
