/*
 * Stand-in for the video extractor library, which no registry serves here: an image of an item, with its size.
 */
package extractor;

public final class Thumbnail {
    public final String url;
    public final int width;
    public final int height;

    public Thumbnail(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
