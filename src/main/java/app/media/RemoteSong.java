/*
 * Song from a remote source, built as an AudioItem with its id prefixed by "r-" and audio type 1.
 * It keeps its own field copies and overrides the getters, so getId returns the raw remoteId. The
 * ringtone flag picks the content URI scheme and is parcelled after the cover URL.
 */
package app.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A representation of a song with all information necessary for both UI and playback.
 */
public final class RemoteSong extends AudioItem {

    public static final Parcelable.Creator<RemoteSong> CREATOR = new RemoteSongCreator();
    
    public final String remoteId;
    public final String title;
    public final String artistTitle;
    public final Long duration;
    public final String coverUrl;
    public final boolean ringtone;

    public RemoteSong(String id, String title, String artistTitle,
                      Long duration, String coverUrl) {
        // Songs built with five arguments are not ringtones.
        this(id, title, artistTitle, duration, coverUrl, false);
    }

    public RemoteSong(String id, String title, String artistTitle,
                      Long duration, String coverUrl, boolean isRingtone) {
        // e.g. id abc gives the AudioItem id r-abc, which getMediaId returns.
        super("r-".concat(id), title, artistTitle, duration, 1);
        this.remoteId = id;
        this.title = title;
        this.artistTitle = artistTitle;
        this.duration = duration;
        this.coverUrl = coverUrl;
        this.ringtone = isRingtone;
    }

    @Override
    public final String getId() {
        return remoteId;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getArtistName() {
        return artistTitle;
    }

    @Override
    public final Uri getArtworkUri() {
        return Uri.parse(coverUrl);
    }

    @Override
    public final Uri getContentUri() {
        return Uri.parse(ringtone ? "ringtone://" + remoteId : "remote://" + remoteId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Song(remoteId=").append(remoteId).append(" title=").append(title)
                .append(" artistTitle=").append(artistTitle).append(" duration=").append(duration)
                .append(" coverUrl=").append(coverUrl).append(")").toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(remoteId);
        out.writeString(title);
        out.writeString(artistTitle);
        if (duration == null ) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(duration);
        }
        out.writeString(coverUrl);
        // Written as 1 or 0 and read back with != 0. As in LocalSong, neither the selection flag
        // nor the audio type is parcelled, so a song read back starts unselected.
        out.writeInt(ringtone ? 1 : 0);
    }

    public static final class RemoteSongCreator implements Parcelable.Creator<RemoteSong> {
        @Override
        public RemoteSong createFromParcel(Parcel source) {
            // The reads follow the write order: id, title, artist, duration flag and value, cover
            // URL, then the ringtone flag.
            return new RemoteSong(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() == 0 ? null : source.readLong(),
                    source.readString(),
                    source.readInt() != 0
            );
        }

        @Override
        public RemoteSong[] newArray(int size) {
            return new RemoteSong[size];
        }
    }
}
