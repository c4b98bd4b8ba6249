/*
 * Retrofit interface whose fetchMain sends GET "main" against the client's base URL with five
 * query parameters. The trailing Continuation makes it a Kotlin suspend call that yields the full
 * Response<ApiResponse>.
 */
package app.stream;

import kotlin.coroutines.Continuation;

import mp3.tubeplay.descargar.api.responses.ApiResponse;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MediaService
{
    @GET("main")
    Object fetchMain(
            @Query("hlang") final String hlang,
            @Query("time") final long time,
            @Query("version") final int version,
            @Query("api_version") final int api_version,
            @Query("device_version") final int device_version,
            final Continuation<? super Response<ApiResponse>> continuation);
}
