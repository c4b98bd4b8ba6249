/*
 * Stand-in for the video extractor library, which no registry serves here: its list of services (one here).
 */
package extractor;

import youtube.VideoService;

public final class ServiceRegistry {
    public static final VideoService YOUTUBE = new VideoService();
}
