/*
 * Immutable snapshot of playback progress with field-wise equality, a matching hash and a readable
 * toString for logs.
 */
package progress;

/**
 * Playback progress of the current item: position and buffered position in percent of the duration,
 * and the position and duration in milliseconds.
 */
public final class PlaybackProgress {
    public final int progress;
    public final int bufferedProgress;
    public final long position;
    public final long duration;

    public PlaybackProgress(int progress, int bufferedProgress, long position, long duration) {
        this.progress = progress;
        this.bufferedProgress = bufferedProgress;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaybackProgress)) return false;
        PlaybackProgress p = (PlaybackProgress) o;
        return progress == p.progress && bufferedProgress == p.bufferedProgress && position == p.position
                && duration == p.duration;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31. For example, progress 26, buffered 50,
        // position 0 and duration 0 give (26*31+50)*31 = 26536, then 26536*31 = 822616.
        return ((progress * 31 + bufferedProgress) * 31 + Long.hashCode(position)) * 31 + Long.hashCode(duration);
    }

    @Override
    public String toString() {
        return "PlaybackProgress(progress=" + progress + ", bufferedProgress=" + bufferedProgress + ", position="
                + position + ", duration=" + duration + ")";
    }
}
