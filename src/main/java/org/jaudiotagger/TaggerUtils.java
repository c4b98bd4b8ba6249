/*
 * Reads the file, then takes its tag or creates and sets the format's default one. Title and
 * artist are set only when the song has non-empty values. The change is committed back to the same
 * file, and any read or write error propagates to the caller.
 */
package org.jaudiotagger;

import android.content.Context;

import app.media.RemoteSong;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * The app's tagging helper over jaudiotagger: writes the remote item's title and artist into the
 * downloaded file's tag (ID3 for an MP3; the reader is picked by the file's extension).
 */
public final class TaggerUtils {
    private TaggerUtils() {
    }

    public static void tag(Context context, File file, RemoteSong song) throws Exception {
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        // A null or empty value leaves an existing field as it is rather than clearing it.
        if (song.title != null && !song.title.isEmpty()) {
            tag.setField(FieldKey.TITLE, song.title);
        }
        if (song.artistTitle != null && !song.artistTitle.isEmpty()) {
            tag.setField(FieldKey.ARTIST, song.artistTitle);
        }
        audio.commit();
    }
}
