/*
 * Gives ExoPlayer a platform MediaDrm for a scheme UUID; if creation fails, it logs and falls back
 * to a DummyExoMediaDrm. It also maps audio type codes to names and back for AudioItem's parcel
 * format, and maps load state codes to names.
 */
package app.media;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.util.Log;

import java.util.UUID;

public final class MediaDrmFactory implements ExoMediaDrm.Provider {
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        try {
            return FrameworkMediaDrm.newInstance(uuid);
        } catch (UnsupportedDrmException unused) {
            // The DRM scheme is not supported: fall back below
        } catch (Exception e) {
            // Any other failure creating the platform DRM: fall back below
        }
        Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
        // Callers get a non-null ExoMediaDrm even for a scheme that is not supported.
        return new DummyExoMediaDrm();
    }

    public static String audioTypeName(int audioType) {
        switch (audioType) {
            case 1:
                return "REMOTE";
            case 2:
                return "LOCAL";
            default:
                // Any other code throws a NullPointerException.
                throw null;
        }
    }

    public static String loadStateName(int state) {
        switch (state) {
            case 1:
                return "SUCCESS";
            case 2:
                return "ERROR";
            case 3:
                return "LOADING";
            default:
                // Unknown states map to the text "null", not to a null reference.
                return "null";
        }
    }

    public static int parseAudioType(String name)
    {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("REMOTE")) {
            return 1;
        }
        if (name.equals("LOCAL")) {
            return 2;
        }
        // Matching is exact and case-sensitive, and any other name throws
        // IllegalArgumentException.
        throw new IllegalArgumentException("No enum constant mp3.tubeplay.descargar.api.models.AudioType.".concat(name));
    }

}
