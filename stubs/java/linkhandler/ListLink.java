/*
 * Stand-in for the video extractor library, which no registry serves here: the link of a list (search or
 * playlist). Its readers need only the URL; the original URL, id and filters are taken and not kept.
 */
package linkhandler;

import java.util.List;

public final class ListLink {
    public final String url;

    public ListLink(String originalUrl, String url, String id, List<String> contentFilters, String sortFilter) {
        this.url = url;
    }
}
