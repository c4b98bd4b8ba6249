/*
 * Stand-in for the video extractor library, which no registry serves here: the base of its list readers
 * (search, playlist). It fetches the stand-in site's JSON pages (stubs/server) through
 * ExtractorSettings.downloader and reads their items and next-page token.
 */
package extractor;

import downloader.PageRequest;
import downloader.PageResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import streams.StreamItem;

public abstract class ItemListSource {
    /** One page of a list: its items, and the next page's token (null on the last page). */
    public static final class Page {
        public final List<ListItem> items;
        public final PageToken nextPage;

        Page(List<ListItem> items, PageToken nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }
    }

    /** The site's stream types, in the order of their codes 1 to 7; an unknown type gets 0. */
    private static final List<String> STREAM_TYPES = List.of("none", "video", "audio", "live_stream",
            "audio_live_stream", "post_live_stream", "post_live_audio_stream");

    private final String url;
    /** The first page as fetched by load(). */
    protected JSONObject firstData;

    protected ItemListSource(String url) {
        this.url = url;
    }

    /** Fetches the first page; any HTTP, transport or format failure is thrown. */
    public void load() {
        firstData = fetch(url);
    }

    public Page firstPage() {
        if (firstData == null) throw new IllegalStateException("load() first");
        return toPage(firstData);
    }

    protected static JSONObject fetch(String url) {
        PageResponse response = ExtractorSettings.downloader.fetch(
                new PageRequest("GET", url, Collections.emptyMap(), null));
        if (response.code != 200) {
            throw new IllegalStateException("HTTP " + response.code + " from " + response.latestUrl);
        }
        try {
            return new JSONObject(response.body);
        } catch (JSONException e) {
            throw new IllegalStateException("no JSON page at " + response.latestUrl, e);
        }
    }

    /** {"items": [{url, name, uploader, duration, streamType, thumbnails: [{url, width, height}]}], "nextPage": {url} or null} */
    protected static Page toPage(JSONObject json) {
        List<ListItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            List<Thumbnail> thumbnails = new ArrayList<>();
            JSONArray images = item.optJSONArray("thumbnails");
            for (int j = 0; images != null && j < images.length(); j++) {
                JSONObject image = images.optJSONObject(j);
                if (image != null) {
                    thumbnails.add(new Thumbnail(image.optString("url"), image.optInt("width"), image.optInt("height")));
                }
            }
            items.add(new StreamItem(STREAM_TYPES.indexOf(item.optString("streamType")) + 1, item.optString("url"),
                    item.optString("name"), item.optString("uploader"), item.optLong("duration"), thumbnails));
        }
        JSONObject next = json.optJSONObject("nextPage");
        return new Page(items, next == null ? null : new PageToken(next.optString("url"), null));
    }
}
