/*
 * Stand-in for the video extractor library, which no registry serves here: its stream reader, audio part
 * only: load() fetches the stand-in site's streams page of a video (streams?v=<id>), audioStreams() gives
 * its audio streams.
 */
package streams;

import downloader.PageRequest;
import downloader.PageResponse;

import extractor.ExtractorSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import youtube.VideoService;

public final class AudioStreamReader {
    private final String url;
    private JSONObject data;

    public AudioStreamReader(String videoId) {
        this.url = VideoService.siteUrl() + "streams?v=" + videoId;
    }

    /** Fetches the streams page; any HTTP, transport or format failure is thrown. */
    public void load() {
        PageResponse response = ExtractorSettings.downloader.fetch(
                new PageRequest("GET", url, Collections.emptyMap(), null));
        if (response.code != 200) {
            throw new IllegalStateException("HTTP " + response.code + " from " + response.latestUrl);
        }
        try {
            data = new JSONObject(response.body);
        } catch (JSONException e) {
            throw new IllegalStateException("no JSON page at " + response.latestUrl, e);
        }
    }

    /** {"id", "audio": [{url, bitrate}]} */
    public List<AudioSource> audioStreams() {
        if (data == null) throw new IllegalStateException("load() first");
        List<AudioSource> streams = new ArrayList<>();
        JSONArray audio = data.optJSONArray("audio");
        for (int i = 0; audio != null && i < audio.length(); i++) {
            JSONObject stream = audio.optJSONObject(i);
            if (stream != null) streams.add(new AudioSource(stream.optString("url"), stream.optInt("bitrate")));
        }
        return streams;
    }
}
