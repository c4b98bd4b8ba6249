/*
 * Finishes a download once the media scanner has indexed its file. It queries MediaStore's
 * external audio table for a music row whose path equals the scanned path, builds a LocalSong from
 * the newest such row, stores it on the item and marks the task COMPLETED. The task is completed
 * whether or not a matching row is found, in which case scannedTrack stays null.
 */
package app.downloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.LocalSong;

import java.util.Objects;

/**
 * Listens for MediaScanner completion, looks up the scanned file in MediaStore
 * and marks the download item as completed.
 */
public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadTask task;

    public MediaScanCompletionListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        task.log.d("Media Scanner Completed! ".concat(scannedPath), new Object[0]);
        Context context = task.downloadManager.context;
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = {scannedPath};
        ContentResolver contentResolver = context.getContentResolver();
        Objects.requireNonNull(contentResolver);
        // A null projection returns every column; the selection keeps only rows flagged as music
        // with this exact path, and date_added DESC puts the newest row for that path first.
        Cursor cursor = contentResolver.query(contentUri, null, "is_music!=0 AND _data=?", selectionArgs, " date_added DESC");
        LocalSong track = null;
        if (cursor != null) {
            // An empty result leaves track null; only the first, newest row is read.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                // Each column is read as null when its SQL value is null, so absent metadata does
                // not become a default string.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                int dataIndex = cursor.getColumnIndex("_data");
                String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                int displayNameIndex = cursor.getColumnIndex("_display_name");
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                int artistIndex = cursor.getColumnIndex("artist");
                String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
                int albumIndex = cursor.getColumnIndex("album");
                if (!cursor.isNull(albumIndex)) {
                    cursor.getString(albumIndex);
                }
                int albumIdIndex = cursor.getColumnIndex("album_id");
                String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
                int durationIndex = cursor.getColumnIndex("duration");
                Long duration = cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex));
                // A LocalSong is built only with both an id and a path; otherwise the item gets no
                // track.
                if (id != null && data != null) {
                    // A missing display name becomes an empty string, while artist, duration and
                    // album id may stay null.
                    track = new LocalSong(id, displayName == null ? "" : displayName, artist, duration, albumId, data);
                }
            }
            cursor.close();
        }
        // The track is stored before the state change so anything reacting to COMPLETED already
        // sees it.
        task.item.scannedTrack = track;
        task.updateState(DownloadStatus.COMPLETED);
    }
}
