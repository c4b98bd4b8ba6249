/*
 * Debounces suggestion lookups. After a 500 ms pause, unless skipDelay is set, it cancels any
 * previous call and enqueues a new request for the query, whose result SuggestionsCallback
 * delivers.
 */
package app.query

import kotlinx.coroutines.delay

import mp3.tubeplay.descargar.ui.fragments.query.QueryViewModel

class SuggestionsCoroutine(
    private val model: QueryViewModel,
    private val query: String
) {

    suspend fun run() {
        // wait briefly before querying unless the flag skips it once
        if (!model.skipDelay) {
            delay(500L)
        }
        model.skipDelay = false
        // Cancelling first keeps an older response from overwriting newer suggestions.
        model.suggestionsCall?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        model.suggestionsCall = null
        val call = model.suggestionApi.fetchSuggestions("firefox", "tr", "yt", query)

        // Stored before enqueueing so the next run can cancel it.
        model.suggestionsCall = call
        call?.enqueue(SuggestionsCallback(model))
    }
}
