/*
 * Stand-in for the video extractor library, which no registry serves here: its playlist reader: load()
 * fetches the site's playlist page, firstPage() gives its items.
 */
package playlistextractor;

import extractor.ItemListSource;

import linkhandler.ListLink;

public final class PlaylistReader extends ItemListSource {
    public PlaylistReader(ListLink link) {
        super(link.url);
    }
}
