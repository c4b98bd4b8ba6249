package app.query

import kotlinx.coroutines.delay

import mp3.tubeplay.descargar.ui.fragments.query.QueryViewModel

class SuggestionsCoroutine(
    private val model: QueryViewModel,
    private val query: String
) {

    suspend fun run() {
        // wait briefly before querying unless the flag skips it once
        if (!model.enabled) {
            delay(500L)
        }
        model.enabled = false
        // An unfinished earlier request is cancelled so it cannot post older results.
        model.trendingCall?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        model.trendingCall = null
        val call = model.suggestionApi.fetchSuggestions("firefox", "tr", "yt", query)

        model.trendingCall = call
        call?.enqueue(SuggestionsCallback(model))
    }
}
