/*
 * Stand-in for the video extractor library, which no registry serves here: reading the site's text objects.
 */
package youtube;

import json.JsonMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ParsingHelper {
    /** A text object's text: {"simpleText": t} or the joined {"runs": [{"text": t}...]}; null if it has none. */
    public static String textOf(JsonMap text) {
        String simple = text.json.optString("simpleText");
        if (!simple.isEmpty()) return simple;
        StringBuilder out = new StringBuilder();
        JSONArray runs = text.json.optJSONArray("runs");
        for (int i = 0; runs != null && i < runs.length(); i++) {
            JSONObject run = runs.optJSONObject(i);
            if (run != null) out.append(run.optString("text"));
        }
        return out.length() > 0 ? out.toString() : null;
    }
}
