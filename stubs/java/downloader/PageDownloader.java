/*
 * Stand-in for the video extractor library, which no registry serves here: the HTTP client its readers
 * fetch through; the app implements it (app.stream.OkHttpDownloader).
 */
package downloader;

public abstract class PageDownloader {
    public abstract PageResponse fetch(PageRequest request);
}
