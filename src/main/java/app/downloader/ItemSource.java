package app.downloader;

import source.MediaSource;

/**
 * Source of a download item, identified by its id.
 */
public final class ItemSource extends MediaSource {
    /**
     * ResolveExecutorTask passes this id to GeckoPlayer as the video id.
     */
    public final String id;

    public ItemSource(String id) {
        this.id = id;
    }
}
