/*
 * Stand-in for the video extractor library, which no registry serves here: an HTTP request of its readers.
 */
package downloader;

import java.util.List;
import java.util.Map;

public final class PageRequest {
    public final String method;
    public final String url;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public PageRequest(String method, String url, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
