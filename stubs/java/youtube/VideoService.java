/*
 * Stand-in for the video extractor library, which no registry serves here: the video site's service, whose
 * readers fetch the site at the base URL set in the tubeplay.site.url system property (the stand-in
 * server in stubs/server).
 */
package youtube;

import linkhandler.ListLink;
import linkhandler.SearchQuery;

import playlistextractor.PlaylistReader;

import streams.AudioStreamReader;

import youtubesearch.VideoSearchExtractor;

public final class VideoService {
    /** The system property holding the site's base URL. */
    public static final String SITE_URL_SETTING = "tubeplay.site.url";

    public PlaylistReader playlistExtractor(ListLink link) {
        return new PlaylistReader(link);
    }

    public VideoSearchExtractor searchExtractor(SearchQuery query) {
        return new VideoSearchExtractor(query);
    }

    public AudioStreamReader streamExtractor(String videoId) {
        return new AudioStreamReader(videoId);
    }

    /** The site's base URL, ending with a slash. */
    public static String siteUrl() {
        String url = System.getProperty(SITE_URL_SETTING, "");
        if (url.isEmpty()) throw new IllegalStateException("the " + SITE_URL_SETTING + " setting is empty");
        return url.endsWith("/") ? url : url + "/";
    }
}
