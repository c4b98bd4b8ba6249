package app.stream;

import http.HttpBody;

import rest.PendingCall;

import restannotations.HttpGet;
import restannotations.QueryParam;

public interface SuggestService
{
    /**
     * GET complete/search; each argument is sent as the named query parameter.
     */
    @HttpGet("complete/search")
    PendingCall<HttpBody>
    fetchSuggestions(@QueryParam("client") String client, @QueryParam("hl") String language, @QueryParam("ds") String service, @QueryParam("q") String query);
}
