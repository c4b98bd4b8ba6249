/*
 * Retrofit callback that parses a suggestions response, logs each entry and posts the entries as
 * strings to the view model's LiveData. Only a 2xx response whose body parses posts anything;
 * other status codes and failures post nothing.
 */
package app.query

import mp3.tubeplay.descargar.ui.fragments.query.QueryViewModel

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SuggestionsCallback(private val model: QueryViewModel) : Callback<ResponseBody> {
    override fun onResponse(
        call: Call<ResponseBody?>,
        response: Response<ResponseBody?>
    ) {
        var suggestions: ArrayList<String>? = null
        if (response.code() in 200..299) {
            // A null body returns early, posting nothing.
            val json = (response.body() ?: return).string()
            // Expects a JSON array whose second element is the suggestion list; other shapes post
            // nothing, like an empty body.
            val collection = try { JSONArray(json).getJSONArray(1) } catch (e: JSONException) { return }
            // The list is created only after parsing succeeds, so a parse error never posts a
            // list.
            suggestions = ArrayList()

            if (collection != null) {
                for (i in 0..<collection.length()) {
                    // toString turns each element into text whatever its JSON type, e.g.
                    // ["ab",["abc","abd"]] posts [abc, abd].
                    suggestions.add(collection[i].toString())
                }
            }
            for (s in suggestions) {
                model.logger.d("suggestion=>$s")
            }
            // postValue can be called from any thread, and observers receive the list on the main
            // thread.
            model.suggestionsLiveData.postValue(suggestions)
        }
    }

    /**
     * Network errors and cancelled calls, including those cancelled by SuggestionsCoroutine, end
     * here with no effect.
     */
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
    }
}
