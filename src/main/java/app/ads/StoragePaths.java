package app.ads;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

    public static final String musicsDir;

    public static final String videosDir;

    /** The folder the download engine writes into (Musics and Videos) before API 29. */
    public static final String downloadDirectory;

    static {
        // Resolved once, when the class is first loaded, from the external storage root.
        String baseDir = Environment.getExternalStorageDirectory() + File.separator + "asd";
        musicsDir = baseDir + File.separator + "Musics";
        videosDir = baseDir + File.separator + "Videos";
        downloadDirectory = baseDir;
    }
}
