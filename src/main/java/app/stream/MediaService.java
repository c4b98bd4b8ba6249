package app.stream;

import kotlin.coroutines.Continuation;

import mp3.tubeplay.descargar.api.responses.ApiResponse;

import rest.CallResponse;

import restannotations.HttpGet;
import restannotations.QueryParam;

public interface MediaService
{
    /**
     * Each parameter but the last is sent as the named query argument on GET main; the last
     * carries the continuation.
     */
    @HttpGet("main")
    Object fetchMain(
            @QueryParam("hlang") final String hlang,
            @QueryParam("time") final long time,
            @QueryParam("version") final int version,
            @QueryParam("api_version") final int api_version,
            @QueryParam("device_version") final int device_version,
            final Continuation<? super CallResponse<ApiResponse>> m);
}
