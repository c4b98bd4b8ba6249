/*
 * Adapts OkHttp to the extractor's PageDownloader. The constructor adds a 30-second read timeout
 * and a disk cache to the given builder and builds one shared client. fetch turns a PageRequest
 * into an OkHttp request and executes it synchronously. A 429 response becomes
 * TooManyRequestsException; any other response becomes a PageResponse with the body text, final
 * URL, code, message and a case-insensitive header map. Any throwable is rethrown unchecked
 * through sneakyThrow.
 */
package app.stream;

import android.content.Context;

import downloader.PageDownloader;
import downloader.PageRequest;
import downloader.PageResponse;

import errors.TooManyRequestsException;

import okhttp3.RequestBody;
import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class OkHttpDownloader extends PageDownloader {
    public final OkHttpClient client;

    public OkHttpDownloader(Context context, OkHttpClient.Builder builder) {
        builder.readTimeout(30, TimeUnit.SECONDS);

        File cacheDir = new File(context.getExternalCacheDir(), "okhttp");
        // The cache is capped at 16 * 1024 * 1024 = 16,777,216 bytes, in an "okhttp" folder under
        // the external cache dir.
        builder.cache(new Cache(cacheDir, 16 * 1024 * 1024));

        this.client = builder.build();
    }

    @Override
    public final PageResponse fetch(PageRequest request) {
        try {
            // Stays null when the request carries no body bytes, so the request is sent without a
            // body.
            RequestBody requestBody = null;
            byte[] data = request.body;
            if (data != null) {
                int len = data.length;
                long offset = 0L;
                long byteCount = len;
                int size = data.length;
                if ((offset | byteCount) < offset || offset > (long) size || (long) size - offset < byteCount) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                requestBody = RequestBody.create(null, data);
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.method(request.method, requestBody);
            requestBuilder.url(request.url);
            // The default User-Agent is set before the request's own headers are copied, so a
            // caller-supplied User-Agent replaces it below.
            requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36");

            for (Map.Entry<String, List<String>> entry : request.headers.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                // For several values, the name is removed and each value added, so every value is
                // sent and no earlier value remains. header() replaces a single value. An empty
                // list is skipped, which leaves any default in place.
                if (values.size() > 1) {
                    requestBuilder.removeHeader(key);
                    for (String value : values) {
                        requestBuilder.addHeader(key, value);
                    }
                } else if (values.size() == 1) {
                    String value = values.get(0);
                    requestBuilder.header(key, value);
                }
            }

            Request okRequest = requestBuilder.build();
            Response response = this.client.newCall(okRequest).execute();
            // 429: the service is rate limiting us
            if (response.code() == 429) {
                // Closing the response releases its connection before the exception leaves.
                response.close();
                throw new TooManyRequestsException();
            } else {
                ResponseBody body = response.body();
                // string() reads the whole body into memory; a null body gives a null string.
                String responseBody = body != null ? body.string() : null;
                // This comes from response.request() rather than the input, so after redirects it
                // is the URL that was finally fetched.
                String latestUrl = response.request().url().toString();
                int code = response.code();
                String status = response.message();
                Headers headersMultiMap = response.headers();
                // Names are lowercased and the map ignores case. For example, two "Set-Cookie"
                // lines end up under one "set-cookie" key holding a list of 2 values in arrival
                // order.
                Map<String, List<String>> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

                for (int i = 0; i < headersMultiMap.size(); ++i) {
                    String key = headersMultiMap.name(i).toLowerCase(Locale.US);
                    List<String> values = responseHeaders.get(key);
                    if (values == null) {
                        values = new ArrayList<>(2);
                        responseHeaders.put(key, values);
                    }
                    values.add(headersMultiMap.value(i));
                }
                return new PageResponse(code, status, responseHeaders, responseBody, latestUrl);
            }
        } catch (Throwable thrown) {
            // This also catches the TooManyRequestsException thrown above; every throwable is
            // rethrown unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this rethrows the original object. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
