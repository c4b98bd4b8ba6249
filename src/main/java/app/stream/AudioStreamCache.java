/*
 * Immutable pair of an AudioSource and the epoch-millisecond time after which it is no longer
 * reused. Equality and hashing cover both fields, so two entries match only when the source and
 * the expiry both agree.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

import streams.AudioSource;

public final class AudioStreamCache
{
    public final AudioSource source;
    public final long expiresAt;

    public AudioStreamCache(AudioSource source, long expiresAt) {
        this.source = source;
        this.expiresAt = expiresAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AudioStreamCache)) {
            return false;
        }

        AudioStreamCache that = (AudioStreamCache) other;
        if (!Intrinsics.areEqual(this.source, that.source)) {
            return false;
        } else {
            return this.expiresAt == that.expiresAt;
        }
    }

    @Override
    public final int hashCode() {
        // source.hashCode() is called directly, so hashing needs a non-null source, while equals
        // accepts null sources through Intrinsics.areEqual.
        int result = this.source.hashCode();
        return result * 31 + Long.hashCode(this.expiresAt);
    }

    @Override
    public final String toString() {
        return "AudioStreamCache(source=" + this.source + ", expiresAt=" + this.expiresAt + ')';
    }
}
