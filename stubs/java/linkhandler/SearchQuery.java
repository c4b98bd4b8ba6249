/*
 * Stand-in for the video extractor library, which no registry serves here: the link of a search.
 */
package linkhandler;

public final class SearchQuery {
    public final ListLink link;

    public SearchQuery(ListLink link) {
        this.link = link;
    }
}
