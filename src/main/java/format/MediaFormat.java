/*
 * Maps the two media type ints to their names, to the lower-case group names and to list indexes;
 * only name and the methods built on it reject other values.
 */
package format;

/**
 * The media type of a download, kept as an int: 1 audio (MP3), 2 video (MP4).
 */
public final class MediaFormat {
    public static final int AUDIO = 1;
    public static final int VIDEO = 2;

    private MediaFormat() {
    }

    /** "AUDIO" or "VIDEO". */
    public static String name(int type) {
        switch (type) {
            case AUDIO:
                return "AUDIO";
            case VIDEO:
                return "VIDEO";
            default:
                throw new IllegalArgumentException("no media format " + type);
        }
    }

    /** "audio" or "video": the config's executor group. */
    public static String value(int type) {
        // Locale.ROOT keeps the lower-casing independent of the device language, so AUDIO gives
        // audio on every device.
        return name(type).toLowerCase(java.util.Locale.ROOT);
    }

    /** 0 for audio, 1 for video. */
    public static int indexOf(int type) {
        // Plain subtraction with no check: AUDIO 1 gives 0, VIDEO 2 gives 1, and any other int
        // passes through shifted down by one.
        return type - 1;
    }

    public static int hashCodeOf(int type) {
        return name(type).hashCode();
    }
}
