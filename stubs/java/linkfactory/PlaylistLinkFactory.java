/*
 * Stand-in for the video extractor library, which no registry serves here: the link of a playlist by its id.
 */
package linkfactory;

import android.net.Uri;

import java.util.Collections;

import linkhandler.ListLink;

import youtube.VideoService;

public final class PlaylistLinkFactory {
    public static final PlaylistLinkFactory INSTANCE = new PlaylistLinkFactory();

    public ListLink fromId(String id) {
        String url = VideoService.siteUrl() + "playlist?list=" + Uri.encode(id);
        return new ListLink(url, url, id, Collections.emptyList(), "");
    }
}
