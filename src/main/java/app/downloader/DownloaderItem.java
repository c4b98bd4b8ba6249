/*
 * Holds one download's fixed identity together with the mutable state, progress, scan result and
 * visibility that the task and manager update as work proceeds. Equality and hashing use only the
 * fixed fields, so an item keeps the same hash while its state changes and can be found again in
 * hashed collections. toString likewise prints only the fixed fields, showing the type through
 * MediaFormat's name.
 */
package app.downloader;



import app.media.LocalSong;
import app.media.RemoteSong;

import format.MediaFormat;

import java.util.Objects;

import source.MediaSource;

/**
 * Download item tracked by the downloader.
 * @param remoteAudio       RemoteAudio pseudo item representing remote audio.
 * @property progress       Current progress of the download.
 * @property scannedTrack   Track found in MediaStore once the Media Scanner completed, if any.
 * @property state          Download state representing if downloader is preparing, fetching, converting, downloading or is it
 * failed/completed/canceled.
 */

public final class DownloaderItem {

    /**
     * Assigned by the manager from an increasing counter and used as the key of its task map.
     */
    public final long id;
    public final RemoteSong remoteAudio;
    public final MediaSource source;
    /**
     * The manager documents 1 as MP3 audio and 2 as MP4 video; MediaFormat turns it into a name or
     * value.
     */
    public final int type;
    public final String title;
    public final String owner;
    public final String thumbnailUrl;
    public final boolean isRingtone;
    /**
     * Starts at PREPARING and moves through DownloadStatus as the task, converter callback and
     * scan listener report.
     */
    public DownloadStatus state;
    public Integer progress;

    /**
     * Stays null until the media scan completes, and also when no music row matches the file's
     * path.
     */
    public LocalSong scannedTrack;
    /**
     * Set by clearFinished on finished items; hidden items remain in the manager's map but are
     * left out of the published list.
     */
    public boolean isHidden;

    public DownloaderItem(long id, RemoteSong remoteAudio, ItemSource source, int type, String title, String owner, String thumbnailUrl, boolean isRingtone) {

        this.id = id;
        this.remoteAudio = remoteAudio;
        this.source = source;
        this.type = type;
        this.title = title;
        this.owner = owner;
        this.thumbnailUrl = thumbnailUrl;
        this.isRingtone = isRingtone;
        state = DownloadStatus.PREPARING;
        progress = 0;

    }


    /**
     * state, progress, scannedTrack and isHidden are left out, so two snapshots of the same
     * download compare equal at different stages.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DownloaderItem))
            return false;

        if (id != ((DownloaderItem) other).id)
            return false;
        if (!Objects.equals(remoteAudio, ((DownloaderItem) other).remoteAudio))
            return false;
        if (!Objects.equals(source, ((DownloaderItem) other).source))
            return false;
        if (type != ((DownloaderItem) other).type)
            return false;
        if (!Objects.equals(title, ((DownloaderItem) other).title))
            return false;
        if (!Objects.equals(owner, ((DownloaderItem) other).owner))
            return false;
        if (!Objects.equals(thumbnailUrl, ((DownloaderItem) other).thumbnailUrl))
            return false;
        return isRingtone == ((DownloaderItem) other).isRingtone;
    }

    /**
     * Uses the same fields as equals, so equal items get equal hashes.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves; for id 5 the high half is 0,
        // giving 5.
        int result = (int) (id ^ (id >>> 32));
        result = result * 31 + remoteAudio.hashCode();
        result = result * 31 + source.hashCode();
        result = result * 31 + MediaFormat.hashCodeOf(type);
        // An extra factor of 31 is applied here before the title term is added.
        result = result * 31;
        result = (result + Objects.hashCode(title)) * 31;
        result = (result + Objects.hashCode(owner)) * 31;
        result = (result + Objects.hashCode(thumbnailUrl)) * 31;
        // The boolean adds 1 or 0 with no further multiplication, ending the chain.
        result = result + (isRingtone ? 1 : 0);
        return result;
    }


    /**
     * Mutable fields are omitted, matching what equals compares.
     */
    public String toString() {
        return "DownloaderItem(id=" +
                id +
                ", remoteAudio=" +
                remoteAudio +
                ", source=" +
                source +
                ", type=" +
                MediaFormat.name(type) +
                ", title=" +
                title +
                ", owner=" +
                owner +
                ", thumbnailUrl=" +
                thumbnailUrl +
                ", isRingtone=" +
                isRingtone + ")";
    }


}
