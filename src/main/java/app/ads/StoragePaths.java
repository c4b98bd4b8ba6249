package app.ads;

import android.os.Environment;

import com.google.android.gms.internal.ads.jn;

import java.io.File;

public final class StoragePaths {

    public static final String musicsDir;

    public static final String videosDir;

    static {
        // Resolved once, when the class is first loaded, from the external storage root.
        String s = Environment.getExternalStorageDirectory() + File.separator + "asd";
        musicsDir = jn.b(s, File.separator, "Musics");
        videosDir = jn.b(s, File.separator, "Videos");
    }
}
