/*
 * Stand-in for the video extractor library, which no registry serves here: a playlist's first page as the app
 * keeps it: the kept items (app.media.RemoteSong) and the next page's token.
 */
package pages;

import app.media.AudioItem;

import extractor.PageToken;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistPage {
    public final List<AudioItem> items = new ArrayList<>();
    public PageToken nextPage;

    /** The id names the playlist; nothing reads it back. */
    public PlaylistPage(String id) {
    }
}
