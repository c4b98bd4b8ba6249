package app.ads;

/** What AdManager keeps beside its counters; nothing reads it yet. */
public final class AdsTracker {
}
