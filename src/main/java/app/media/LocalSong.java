/*
 * Song stored on the device, built as an AudioItem with its id prefixed by "l-" and audio type 2.
 * It keeps its own copies of the fields and overrides the getters, so getId returns the bare
 * localId while getMediaId returns the prefixed one. Artwork comes from the album art id, and the
 * content URI uses a local scheme. Its parcel layout is its own rather than AudioItem's.
 */
package app.media;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A representation of a song with all information necessary for both UI and playback.
 */
public final class LocalSong extends AudioItem {

    public static final Parcelable.Creator<LocalSong> CREATOR = new LocalSongCreator();

    public final String localId;
    public final String title;
    public final String artistTitle;
    public final Long duration;
    public final String albumArtId;
    public final String dataPath;

    public LocalSong(String localId, String title, String artistTitle,
                     Long duration, String albumArtId, String dataPath) {
        // e.g. localId 42 gives the AudioItem id l-42.
        super("l-".concat(localId), title, artistTitle, duration, 2);
        this.localId = localId;
        this.title = title;
        this.artistTitle = artistTitle;
        this.duration = duration;
        this.albumArtId = albumArtId;
        this.dataPath = dataPath;
    }

    @Override
    public final String getId() {
        return localId;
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
        if (albumArtId != null) {
            // parseLong throws NumberFormatException when albumArtId is not a decimal number.
            long albumId = Long.parseLong(albumArtId);
            // El URI del arte del álbum se construye agregando el ID del álbum al URI base
            Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
            return ContentUris.withAppendedId(albumArtUri, albumId);
        }
        return null;
    }

    @Override
    public final Uri getContentUri(){
        return Uri.parse("local://" + localId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Song(localId=").append(localId).append(" title=").append(title)
                .append(" artistTitle=").append(artistTitle).append(" duration=").append(duration)
                .append(" albumId=").append(albumArtId)
                .append(" data=").append(dataPath).append(")").toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(localId);
        out.writeString(title);
        out.writeString(artistTitle);
        if (duration == null ) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(duration);
        }
        // The creator reads albumArtId and then dataPath. Neither the selection flag nor the audio
        // type is written, so a song read back starts unselected.
        out.writeString(albumArtId);
        out.writeString(dataPath);
    }

    public static final class LocalSongCreator implements Parcelable.Creator<LocalSong> {
        @Override
        public LocalSong createFromParcel(Parcel source) {
            return new LocalSong(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() == 0 ? null : source.readLong(),
                    source.readString(),
                    source.readString()
            );
        }

        @Override
        public LocalSong[] newArray(int size) {
            return new LocalSong[size];
        }
    }
}
