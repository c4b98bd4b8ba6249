/*
 * Stand-in for the video extractor library, which no registry serves here: reading a value at a dotted path.
 */
package utils;

import json.JsonMap;

public final class JsonPaths {
    /** The value of the given type at path ("a.b.c"); a missing or mistyped value throws IllegalStateException. */
    public static <T> T valueAt(JsonMap map, String path, Class<T> type) {
        String[] keys = path.split("\\.");
        JsonMap at = map;
        for (int i = 0; i < keys.length - 1; i++) {
            at = at.object(keys[i]);
        }
        Object value = at.json.opt(keys[keys.length - 1]);
        if (!type.isInstance(value)) {
            throw new IllegalStateException("no " + type.getSimpleName() + " at " + path);
        }
        return type.cast(value);
    }
}
