/*
 * Fetches the configuration and publishes it through two public fields that other classes read
 * directly. load reuses or builds the Retrofit client in ClientHolder. It calls
 * MediaService.fetchMain with the device language, current time, app and API versions and SDK
 * level, then stores the body and a success flag.
 */
package app.api

import android.os.Build
import app.stream.ClientHolder
import app.stream.MediaService
import mp3.tubeplay.descargar.api.responses.ApiResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Locale

/**
 * The app's configuration, loaded once at start from the config API (GET main). Until a load
 * succeeds, response is null and isAvailable false.
 */
class ApiService {
    @JvmField
    var response: ApiResponse? = null

    @JvmField
    var isAvailable: Boolean = false

    /** Asks the config API for the configuration; any failure leaves the service unavailable. */
    suspend fun load() {
        val baseUrl = System.getProperty(BASE_URL_SETTING, "")
        // Without a configured URL no request is made, and both fields keep their values.
        if (baseUrl.isNullOrEmpty()) return
        try {
            // Built once; later loads reuse it, with its first base URL, even if the property
            // changes.
            if (ClientHolder.client == null) {
                ClientHolder.client = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            val service = ClientHolder.client!!.create(MediaService::class.java)
            // Kotlin reads MediaService's Java method (its last parameter a Continuation) as a suspend fun.
            val reply: Response<ApiResponse> = service.fetchMain(Locale.getDefault().language, System.currentTimeMillis(), APP_VERSION, API_VERSION, Build.VERSION.SDK_INT)
            response = reply.body()
            // Both the HTTP status and the body's success flag must hold; a failed status also
            // leaves response null.
            isAvailable = reply.isSuccessful && response?.success == true
        } catch (e: Exception) {
            Timber.tag("ApiService").e(e)
        }
    }

    companion object {
        /** The system property that holds the config API's base URL (ending with a slash). */
        const val BASE_URL_SETTING = "tubeplay.api.url"
        const val APP_VERSION = 1
        const val API_VERSION = 1
    }
}
