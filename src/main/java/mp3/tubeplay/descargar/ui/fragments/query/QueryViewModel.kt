package mp3.tubeplay.descargar.ui.fragments.query

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.SuggestionApi
import app.stream.SuggestService
import retrofit2.Call
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import kotlinx.coroutines.Job
import okhttp3.ResponseBody
import androidx.lifecycle.viewModelScope
import app.query.SuggestionsCoroutine
import kotlinx.coroutines.launch

class QueryViewModel(application: Application) : ViewModel() {
    val logger = Timber.tag(this@QueryViewModel.javaClass.name)
    val suggestionApi: SuggestService
    lateinit var suggestionsJob: Job
    var skipDelay = true
    var suggestionsCall: Call<ResponseBody>? = null

    val suggestionsLiveData : MutableLiveData<List<String>> = MutableLiveData(emptyList())
    /**
     * This is the same object as suggestionsLiveData, so callers holding it can also post values.
     */
    val suggestions : MutableLiveData<List<String>> = suggestionsLiveData
    init {
        // The Retrofit client is shared and built only once
        if(SuggestionApi.client == null){
             // Retrofit resolves service paths against this base URL, which must end with a slash.
             SuggestionApi.client = Retrofit.Builder()
            .baseUrl(System.getProperty(SuggestionApi.BASE_URL_SETTING, "https://suggestqueries.google.com/"))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        }
        // The cast leans on the branch above having filled the shared client. Every instance then
        // builds its service from that one Retrofit.
        suggestionApi = (SuggestionApi.client as Retrofit)
            .create(SuggestService::class.java)

    }

    /**
     * Asks for the suggestions of [query] as the user types: the pending ask is cancelled, and
     * SuggestionsCoroutine waits briefly before asking, so only the last of quick keystrokes is sent.
     */
    fun loadSuggestions(query: String) {
        if (::suggestionsJob.isInitialized) {
            suggestionsJob.cancel()
        }
        suggestionsJob = viewModelScope.launch {
            SuggestionsCoroutine(this@QueryViewModel, query).run()
        }
    }
}
