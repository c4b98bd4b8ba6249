/*
 * Stand-in for the video extractor library, which no registry serves here: the URL of a search.
 */
package linkfactory;

import android.net.Uri;

import java.util.List;

import youtube.VideoService;

public final class SearchLinkFactory {
    public static final SearchLinkFactory INSTANCE = new SearchLinkFactory();

    /** The site's first result page for the query; the stand-in site has no content filters, so none is sent. */
    public String searchUrl(String query, List<String> contentFilters) {
        return VideoService.siteUrl() + "results?search_query=" + Uri.encode(query);
    }
}
