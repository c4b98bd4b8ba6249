/*
 * Stand-in for the video extractor library, which no registry serves here: its JSON object, over org.json. A
 * missing or mistyped key reads as an empty object or array, never null, so that chains of reads go on.
 */
package json;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonMap {
    public final JSONObject json;

    public JsonMap(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public JsonMap object(String key) {
        return new JsonMap(json.optJSONObject(key));
    }

    public Items array(String key) {
        return new Items(json.optJSONArray(key));
    }

    public boolean isEmpty() {
        return json.length() == 0;
    }

    /** A JSON array; an index out of range, or not holding an object, reads as an empty object. */
    public static final class Items {
        private final JSONArray array;

        Items(JSONArray array) {
            this.array = array;
        }

        public JsonMap objectAt(int index) {
            return new JsonMap(array != null ? array.optJSONObject(index) : null);
        }
    }
}
