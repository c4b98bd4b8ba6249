/*
 * Stand-in for the video extractor library, which no registry serves here: its emptiness checks.
 */
package utils;

public final class EmptyChecks {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBodyEmpty(byte[] body) {
        return body == null || body.length == 0;
    }
}
