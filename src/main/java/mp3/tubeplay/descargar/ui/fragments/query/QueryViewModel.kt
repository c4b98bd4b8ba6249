package mp3.tubeplay.descargar.ui.fragments.query

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.SuggestionApi
import api.SuggestionService
import bg.b_2
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import kotlinx.coroutines.Job as u1_2
import zc.f0_2

class QueryViewModel(application: Application) : ViewModel() {
    private val logger = Timber.tag(this@QueryViewModel.javaClass.name)
    private val suggestionApi: SuggestionService
    lateinit var retrofitCallback: u1_2
    private var enabled = true
    lateinit var trendingCall: b_2<f0_2>

    private val suggestionsLiveData : MutableLiveData<List<String>> = MutableLiveData(emptyList())
    /**
     * This is the same object as the private field, so callers holding it can also post values.
     */
    val suggestions : MutableLiveData<List<String>> = suggestionsLiveData
    init {
        // The Retrofit client is shared and built only once
        if(SuggestionApi.client == null){
             // Retrofit resolves service paths against this base URL, which must end with a slash.
             SuggestionApi.client = Retrofit.Builder()
            .baseUrl("https://suggestqueries.google.com/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        }
        // The cast leans on the branch above having filled the shared client. Every instance then
        // builds its service from that one Retrofit.
        suggestionApi = (SuggestionApi.client as Retrofit)
            .create(SuggestionService::class.java)

    }
}
