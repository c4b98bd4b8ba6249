/*
 * Parcelable media entry for a file, holding an id, a title, an optional duration and a data path,
 * and passed to MediaItem as type 2. writeToParcel and the creator must keep the same field order.
 * The nullable duration is carried as a presence int followed by the long.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class FileItem extends MediaItem {

    public static final Parcelable.Creator<FileItem> CREATOR = new FileItemCreator();

    public final String mediaId;
    public final String title;
    public final String dataPath;
    public final Long duration;

    /**
     * duration comes before dataPath here, but the parcel stores dataPath last.
     */
    public FileItem(String id, String title, Long duration, String dataPath) {
        super(id, 2, title);
        this.mediaId = id;
        this.title = title;
        this.duration = duration;
        this.dataPath = dataPath;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(mediaId);
        out.writeString(title);
        // A null duration writes flag 0 with no long after it.
        if (duration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(duration);
        }
        // dataPath is written last, after the optional long, so a reader reaches it only after
        // handling the flag.
        out.writeString(dataPath);
    }

    public static final class FileItemCreator implements Parcelable.Creator<FileItem> {
        @Override
        public FileItem createFromParcel(Parcel source) {
            // The reads follow the parcel order: id, title, duration flag and value, then
            // dataPath, which matches the constructor's argument order.
            return new FileItem(
                    source.readString(),
                    source.readString(),
                    source.readInt() == 0 ? null : source.readLong(),
                    source.readString()
            );
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    }
}
