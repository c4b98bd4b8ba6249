package app.ads;

/** What AfterDownloadListener keeps beside its counters; nothing reads it yet. */
public final class AdsTracker {
}
