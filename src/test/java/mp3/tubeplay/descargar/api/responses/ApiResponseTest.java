/*
 * Parses one JSON document with plain Gson into ApiResponse and reads back fields from every
 * nested part. These include dialogs with their visibility, actions and creation time, the three
 * ad slots, the media configuration, the executors and the ringtones. Keys written with
 * underscores, such as created_at, after_download and main_playlist, must reach the camel-case
 * getters. A key that is not mapped leaves its field at the default, so the matching assertion
 * fails.
 */
package mp3.tubeplay.descargar.api.responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    @Test
    public void underscoreKeysReachTheirFields() {
        // delay_count and interval_count are sent as strings and read back as strings; the
        // ringtone keys uploaderTitle and isRingtone are already camel case.
        String json = "{\"success\":true,\"type\":1,"
                + "\"configuration\":{\"dialogs\":[{\"id\":7,\"type\":\"info\",\"title\":\"T\",\"content\":\"C\",\"image\":\"\","
                + "\"cancelable\":true,\"visibility\":{\"occurrence\":{\"type\":\"once\"}},"
                + "\"actions\":{\"positive\":{\"content\":\"OK\",\"target\":{\"type\":\"url\",\"value\":\"v\"}},"
                + "\"negative\":{\"content\":\"No\",\"target\":{\"type\":\"none\",\"value\":\"\"}}},\"created_at\":123}],"
                + "\"ads\":{\"after_download\":{\"type\":\"youtube\",\"interstitial_ad_id\":\"i\",\"browser_source_url\":\"u\","
                + "\"delay_count\":\"2\",\"interval_count\":\"3\"},"
                + "\"in_app\":{\"type\":\"admob_banner\",\"admob_banner_ad_id\":\"b\"},"
                + "\"entry\":{\"type\":\"admob_interstitial\",\"admob_interstitial_ad_id\":\"e\"}}},"
                + "\"media\":{\"script\":\"s\",\"executors\":{\"audio\":{\"download\":[{\"url\":\"x\",\"function\":\"f\"}]}},"
                + "\"configuration\":{\"main_playlist\":\"PL1\",\"blocked_channels\":[\"c1\"],\"blocked_videos\":[\"v1\"]},"
                + "\"ringtones\":[{\"id\":\"r1\",\"title\":\"Ring\",\"uploaderTitle\":\"U\",\"isRingtone\":true}]}}";

        // new Gson() has no naming policy, so the mapping from underscore keys has to come from
        // the response classes themselves.
        ApiResponse response = new Gson().fromJson(json, ApiResponse.class);

        assertTrue(response.getSuccess());
        assertEquals(1, response.getType());
        ApiConfigurationDialog dialog = response.getConfiguration().getDialogs().get(0);
        assertEquals("once", dialog.getVisibility().getOccurrence().getType());
        assertEquals("url", dialog.getActions().getPositive().getTarget().getType());
        // The created_at number 123 is read into a long.
        assertEquals(123L, dialog.getCreatedAt());
        ApiConfigurationAds ads = response.getConfiguration().getAds();
        assertEquals("2", ads.getAfterDownload().getDelayCount());
        assertEquals("3", ads.getAfterDownload().getIntervalCount());
        assertEquals("i", ads.getAfterDownload().getInterstitialAdId());
        assertEquals("b", ads.getInApp().getAdmobBannerAdId());
        assertEquals("e", ads.getEntry().getAdmobInterstitialAdId());
        ApiMediaConfiguration media = response.getMedia().getConfiguration();
        assertEquals("PL1", media.getMainPlaylist());
        assertEquals("c1", media.getBlockedChannels().get(0));
        assertEquals("v1", media.getBlockedVideos().get(0));
        assertEquals("f", response.getMedia().getExecutors().getAudio().getDownload().get(0).getFunction());
        assertEquals("Ring", response.getMedia().getRingtones().get(0).getTitle());
    }
}
