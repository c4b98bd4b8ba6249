/*
 * Plain static holder for a lazily built Retrofit client and the property key that names its base
 * URL.
 */
package api;

import retrofit2.Retrofit;

/**
 * The suggestion service's shared Retrofit client, built once by the first QueryViewModel. It is a
 * slot of its own: app.stream.ClientHolder holds the config API's client, whose base URL differs.
 */
public final class SuggestionApi {
    /** The system property that holds the suggestion service's base URL (ending with a slash). */
    public static final String BASE_URL_SETTING = "tubeplay.suggest.url";

    /**
     * Null until a caller stores a client; every later reader then shares that same instance.
     */
    public static Retrofit client = null;
}
