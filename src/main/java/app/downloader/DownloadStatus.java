/*
 * Lifecycle of a download item; COMPLETED, FAILED and CANCELED are its finished states.
 */
package app.downloader;

public enum DownloadStatus {
    PREPARING,
    FETCHING,
    CONVERTING,
    DOWNLOADING,
    COMPLETED,
    FAILED,
    CANCELED
}
