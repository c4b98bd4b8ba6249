/*
 * Stand-in for the video extractor library, which no registry serves here: the token of a list's next page:
 * its URL and, for a POST, its body (the stand-in site's tokens carry a URL only).
 */
package extractor;

public final class PageToken {
    public final String url;
    public final byte[] body;

    public PageToken(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }
}
