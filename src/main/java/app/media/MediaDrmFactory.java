package app.media;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

import app.drm.MediaDrmBridge;
import app.drm.NoOpMediaDrm;
import app.drm.PlatformMediaDrm;
import app.log.MediaLog;

/**
 * Supplies a DRM bridge and falls back to a no-op one when the platform cannot build one.
 */
public final class MediaDrmFactory implements MediaDrmBridge.Provider {
    @Override
    public MediaDrmBridge acquire(UUID uuid) {
        try {
            return new PlatformMediaDrm(uuid);
        } catch (UnsupportedSchemeException unused) {
            // The DRM scheme is not supported: fall back below
        } catch (Exception e) {
            // Any other failure creating the platform DRM: fall back below
        }
        // Reached after either catch, so callers never receive null.
        MediaLog.error("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
        return new NoOpMediaDrm();
    }

    /**
     * Inverse of parseAudioType; any other code throws NullPointerException through throw null.
     */
    public static String audioTypeName(int paramInt) {
        switch (paramInt) {
            case 1:
                return "REMOTE";
            case 2:
                return "LOCAL";
            default:
                throw null;
        }
    }

    /**
     * Unknown states return the text "null", not a null reference.
     */
    public static String loadStateName(int state) {
        switch (state) {
            case 1:
                return "SUCCESS";
            case 2:
                return "ERROR";
            case 3:
                return "LOADING";
            default:
                return "null";
        }
    }

    /**
     * Case-sensitive. Null gives NullPointerException and any other text gives
     * IllegalArgumentException.
     */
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
        throw new IllegalArgumentException("No enum constant mp3.tubeplay.descargar.api.models.AudioType.".concat(name));
    }

}
