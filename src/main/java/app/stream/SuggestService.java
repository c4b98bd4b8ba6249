/*
 * Retrofit interface whose fetchSuggestions sends GET "complete/search" with the client, hl, ds
 * and q parameters and returns the raw response body unparsed.
 */
package app.stream;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestService
{
    @GET("complete/search")
    Call<ResponseBody>
    fetchSuggestions(@Query("client") String client, @Query("hl") String language, @Query("ds") String service, @Query("q") String query);
}
