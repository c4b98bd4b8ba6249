/*
 * Stand-in for the video extractor library, which no registry serves here: an audio stream of a video: its URL
 * and bit rate (bit/s), as the stand-in site's streams endpoint lists them.
 */
package streams;

public final class AudioSource {
    public final String url;
    public final int bitrate;

    public AudioSource(String url, int bitrate) {
        this.url = url;
        this.bitrate = bitrate;
    }
}
