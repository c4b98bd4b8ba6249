/*
 * Holds the state a search screen shares: lastPage for paging, plus the loading and error
 * LiveData. Both load functions launch on viewModelScope with Dispatchers.IO and hand this model
 * to a coroutine body. Through the model, that body reads and updates lastPage and the LiveData.
 * Clearing the model cancels running loads. loadMore continues from lastPage, so it depends on an
 * earlier search having filled it.
 */
package mp3.tubeplay.descargar.ui.fragments.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.AudioItem
import app.media.SearchResults
import app.search.LoadAudiosCoroutine
import app.search.LoadMoreCoroutine
import app.stream.SearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The search results screen's model: runs a search and its next pages through [searchService] on
 * the IO dispatcher, keeps the last page in [lastPage] and hands each page to the screen on
 * the main thread (tasks.ResultCallbackTask / MoreResultCallbackTask).
 */
class SearchResultsViewModel(application: Application) : ViewModel() {
    /** Assigned by the dependency graph right after construction. */
    lateinit var searchService: SearchRepository

    /** The last page loaded: its items, the did-you-mean text (suggestion) and the next page's token (nextPage). */
    @JvmField
    var lastPage: SearchResults? = null

    /**
     * Starts at false, so observers see "not loading" before any search runs.
     */
    @JvmField
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * No initial value: observers receive nothing until a failure is set.
     */
    @JvmField
    val error: MutableLiveData<Exception> = MutableLiveData()

    /** The same objects as [isLoading] and [error], under the names the screen observes. */
    val loadingState: LiveData<Boolean> = isLoading
    val errorState: LiveData<Exception> = error

    /** Searches [query] from its first page; [onResult] gets the items and the did-you-mean text ("" if none). */
    fun loadAudios(query: String, onResult: (List<AudioItem>, String) -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = suspendBlock(LoadAudiosCoroutine(this, query, onResult, null)))

    /** Loads the page after [lastPage]; [onResult] gets only the new items, none on a failure, which goes to [error]. */
    fun loadMore(onResult: (List<AudioItem>) -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = suspendBlock(LoadMoreCoroutine(this, onResult, null)))

    private companion object {
        /** LoadAudiosCoroutine and LoadMoreCoroutine are written as compiled `suspend CoroutineScope.() -> Unit` lambdas. */
        @Suppress("UNCHECKED_CAST")
        fun suspendBlock(lambda: Any): suspend CoroutineScope.() -> Unit = lambda as suspend CoroutineScope.() -> Unit
    }
}
