/*
 * Stand-in for the video extractor library, which no registry serves here: a stream entry of a list page.
 * streamType: 1 none, 2 video, 3 audio, 4 live, 5 audio live, 6 post-live, 7 post-live audio; duration in seconds.
 */
package streams;

import extractor.ListItem;
import extractor.Thumbnail;

import java.util.List;

public final class StreamItem extends ListItem {
    public final int streamType;
    public final String url;
    public final String name;
    public final String uploader;
    public final long duration;
    public final List<Thumbnail> thumbnails;

    public StreamItem(int streamType, String url, String name, String uploader, long duration, List<Thumbnail> thumbnails) {
        this.streamType = streamType;
        this.url = url;
        this.name = name;
        this.uploader = uploader;
        this.duration = duration;
        this.thumbnails = thumbnails;
    }
}
