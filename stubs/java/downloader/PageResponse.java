/*
 * Stand-in for the video extractor library, which no registry serves here: an HTTP response to its readers
 * (the status message and headers are taken and not kept: the readers need neither).
 */
package downloader;

import java.util.List;
import java.util.Map;

public final class PageResponse {
    public final int code;
    public final String body;
    public final String latestUrl;

    public PageResponse(int code, String message, Map<String, List<String>> headers, String body, String latestUrl) {
        this.code = code;
        this.body = body;
        this.latestUrl = latestUrl;
    }
}
