/*
 * Runnable that passes the view model's lastPage results and its suggestion to a two-argument
 * callback and does nothing while no page is held.
 */
package tasks;

import app.media.SearchResults;

import kotlin.jvm.functions.Function2;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsViewModel;

/**
 * Posted to the main thread by LoadAudiosCoroutine: hands the first page the view model holds to
 * the screen's callback, with the did-you-mean text ("" when the site offers none).
 */
public final class ResultCallbackTask implements Runnable {
    /** The kind of task the coroutine posts; 1 is the only one. */
    public final int kind;
    public final Function2 onResult;
    public final SearchResultsViewModel viewModel;

    public ResultCallbackTask(int kind, Function2 onResult, SearchResultsViewModel viewModel) {
        this.kind = kind;
        this.onResult = onResult;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // lastPage is read when the task runs, not when it is created.
        SearchResults results = viewModel.lastPage;
        if (results != null) {
            // A null suggestion is replaced before the call, so the callback never receives null
            // for the second argument.
            onResult.invoke(results.results, results.suggestion != null ? results.suggestion : "");
        }
    }
}
