/*
 * Backs the MediaStore authority with one in-memory SQLite table, so download code can write and
 * read media rows under Robolectric. install registers a new provider and stores it in the static
 * current field, which the Scanner shadow uses to update rows; the latest install wins, so a test
 * must install before any scan. insert works out each row's file path; query narrows by id and by
 * kind; openFile opens the path insert stored, creating its directory first.
 */
package app.downloader;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * What the device gives a download and Robolectric lacks: the media store (a "media" provider over SQLite:
 * a row inserted into Downloads gets its file under the external storage and its title from its name, rows
 * can be queried, the audio and video collections giving the rows of their kind, their files opened) and the
 * media scanner (Scanner), which reads an MP3's tags into its row and calls back.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Static so the Scanner shadow, which Robolectric calls statically, can reach the provider;
     * only install sets it.
     */
    static DeviceMediaStore current;
    private SQLiteDatabase db;

    public static DeviceMediaStore install() {
        current = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        return current;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each installed provider starts empty and its
        // rows are gone after shutdown.
        db = SQLiteDatabase.create(null);
        // One table serves Downloads, audio and video, told apart by mime_type; is_music stays 0
        // until the scanner marks the row.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " relative_path TEXT, title TEXT, artist TEXT, album TEXT, album_id TEXT, duration INTEGER,"
                + " is_music INTEGER DEFAULT 0, date_added INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Every type other than video/mp4 gets .mp3, a missing type included.
        String extension = "video/mp4".equals(values.getAsString("mime_type")) ? ".mp4" : ".mp3";
        File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
        // For example, relative_path Music and name Track give the external storage directory plus
        // Music/Track.mp3. A _data passed in values is overwritten, and relative_path must be
        // present because File rejects a null child.
        row.put("_data", new File(dir, values.getAsString("_display_name") + extension).getPath());
        // Seconds since the epoch, the unit MediaStore uses for date_added.
        row.put("date_added", System.currentTimeMillis() / 1000);
        // A title given by the caller is kept; otherwise the display name, without extension,
        // becomes the title.
        if (!row.containsKey("title")) row.put("title", values.getAsString("_display_name"));
        // The new row id is appended to the URI given, so query and openFile on the returned URI
        // find this row by id; a failed insert returns -1, and that is what gets appended.
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A numeric last segment replaces any selection and arguments passed in with a lookup by
        // id.
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id=?";
            args = new String[] {uri.getLastPathSegment()};
        }
        // The kind can come from any path segment, so a collection URI and an id URI under it both
        // filter by type. The caller's selection is joined in parentheses: kind audio with title=?
        // gives mime_type LIKE 'audio/%' AND (title=?).
        String kind = uri.getPathSegments().contains("audio") ? "audio" : uri.getPathSegments().contains("video") ? "video" : null;
        if (kind != null) selection = "mime_type LIKE '" + kind + "/%'" + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Goes through query, so an id URI picks its own row; otherwise the first matching row's
        // path is opened, and no match throws FileNotFoundException.
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File file = new File(cursor.getString(0));
            // Creates the directory here because insert only records the path.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Ignores the URI and applies the selection to the whole table, which is how the Scanner
        // calls it, with a null URI.
        return db.update("files", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /** The device's media scanner: an MP3 becomes a music row with its tags, then the callback runs. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Runs synchronously on the caller's thread, for each path in order, in tests configured
         * with this shadow.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) throws Exception {
            for (String path : paths) {
                // Only .mp3 paths are read for tags; the row is found by the exact _data path
                // insert stored, and other paths still get the callback.
                if (path.endsWith(".mp3")) {
                    AudioFile audio = AudioFileIO.read(new File(path));
                    ContentValues row = new ContentValues();
                    row.put("is_music", 1);
                    row.put("title", audio.getTag().getFirst(FieldKey.TITLE));
                    row.put("artist", audio.getTag().getFirst(FieldKey.ARTIST));
                    // Track length is in seconds; times 1000 gives milliseconds, so 215 s becomes
                    // 215000.
                    row.put("duration", audio.getAudioHeader().getTrackLength() * 1000L);
                    current.update(null, row, "_data=?", new String[] {path});
                }
                // Every path gets the callback with a null URI, whether it was scanned or not.
                if (callback != null) callback.onScanCompleted(path, null);
            }
        }
    }
}
