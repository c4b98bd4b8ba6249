/*
 * Parcelable audio entry with an id, a title, an artist, an optional duration, an audio type code
 * and a mutable selection flag. The type code goes into the parcel as a name through
 * MediaDrmFactory.audioTypeName and is read back with parseAudioType, so only codes 1 and 2 can be
 * written. The creator reads the fields in the order writeToParcel writes them.
 */
package app.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description of a audio item.
 */
public class AudioItem extends MediaItem {

    public static final Parcelable.Creator<AudioItem> CREATOR = new AudioItemCreator();

    public final String mediaId;
    public final String mediaTitle;
    public final String artistName;
    public final Long duration;
    public final int audioType;
    /**
     * This is the only non-final field; it is parcelled as an int, with 1 meaning true.
     */
    public boolean selected;

    public AudioItem(String mediaId, String mediaTitle, String artistName, Long duration, int audioType) {
        // Items built through this constructor start unselected.
        this(mediaId, mediaTitle, artistName, duration, audioType, false);
    }

    public AudioItem(String mediaId, String mediaTitle, String artistName, Long duration, int audioType, boolean selected) {
        // Type 1 is passed to MediaItem whatever audioType is.
        super(mediaId, 1, mediaTitle);
        this.mediaId = mediaId;
        this.mediaTitle = mediaTitle;
        this.artistName = artistName;
        this.duration = duration;
        this.audioType = audioType;
        this.selected = selected;
    }

    public String getId() {
        return mediaId;
    }

    public String getTitle() {
        return mediaTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * Returns null here; LocalSong overrides it with an album art URI and RemoteSong with its
     * cover URL.
     */
    public Uri getArtworkUri() {
        return null;
    }

    /**
     * Returns null here; LocalSong and RemoteSong override it to build scheme-based URIs from
     * their ids.
     */
    public Uri getContentUri() {
        return null;
    }

    public final String getMediaId() {
        return mediaId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mediaId);
        out.writeString(mediaTitle);
        out.writeString(artistName);
        // A null duration writes flag 0 with no long; the creator reads the long only after a
        // nonzero flag.
        if (duration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(duration);
        }
        // An audioType other than 1 or 2 throws here, before the selection flag is written.
        out.writeString(MediaDrmFactory.audioTypeName(audioType));
        out.writeInt(selected ? 1 : 0);
    }

    public static final class AudioItemCreator implements Parcelable.Creator<AudioItem> {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() == 0 ? null : source.readLong(),
                    MediaDrmFactory.parseAudioType(source.readString()),
                    source.readInt() != 0);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    }
}
