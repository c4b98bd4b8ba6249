/*
 * Launches the main activity under Robolectric against a local ServerFixture, which is started
 * before each test and stopped after it. It checks what the activity's ad and push setup leads to:
 * one banner in the ad container, a load message in the log, an initialized OneSignal SDK, and the
 * activities started after downloads. The download test edits the after-download rule in place,
 * inside the activity's own API response. The download count carries over from one block to the
 * next, so each block depends on how many downloads came before it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;

import app.media.RemoteSong;
import mp3.tubeplay.descargar.api.responses.ApiConfigurationAdsAfterDownload;
import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import standin.Device;
import standin.ServerFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ads and push from the main screen: banner, entry interstitial, after-download actions, push start. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ServerFixture server;

    @Before
    public void startServer() throws Exception {
        server = new ServerFixture();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Matches by substring, and only among entries ShadowLog captured under the given tag, so a
     * longer line that contains the message counts; a tag with no entries gives false.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBannerIsPlacedTheEntryInterstitialLoadsAndPushStarts() {
        MainActivity activity = Device.launchMain().get();
        Device.settle(200);
        // Exactly one child: a second placement of the banner in the container would fail here.
        assertEquals(1, activity.getBinding().adContainer.getChildCount());
        AdView banner = (AdView) activity.getBinding().adContainer.getChildAt(0);
        assertEquals("standin-banner", banner.getAdUnitId());
        assertTrue(logged("MainActivity", "Ad was loaded."));
        assertTrue(com.onesignal.OneSignal.isInitialized());
    }

    @Test
    public void afterTheConfiguredNumberOfDownloadsTheConfiguredActionRuns() {
        MainActivity activity = Device.launchMain().get();
        // Drops the intents started during launch, so the first getNextStartedActivity below sees
        // only what the downloads start.
        shadowOf(activity).clearNextStartedActivities();
        DownloaderViewModel downloads = new ViewModelProvider(activity).get(DownloaderViewModel.class);
        ApiConfigurationAdsAfterDownload rule = activity.getApiService().response.getConfiguration().getAds().getAfterDownload();
        // With delay 1 and interval 2, the action fires on downloads 1, 3, 5 and 7. Type and URL
        // take effect at the next firing, so changing them between blocks switches what that
        // firing does.
        rule.setDelayCount("1");
        rule.setIntervalCount("2");
        rule.setBrowserSourceUrl("https://example.org/watch");
        RemoteSong song = new RemoteSong("pIaNo000001", "Piano Sonata in Blue", "Aria Keys", 215L, null);

        // The first download reaches the delay: the action runs, then every second one.
        rule.setType("youtube");
        downloads.startDownload(song, 1);
        Device.settle(50);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://example.org/watch", youtube.getDataString());

        rule.setType("external-browser");
        downloads.startDownload(song, 1);
        Device.settle(50);
        // Download 2 falls between firings, so nothing starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        downloads.startDownload(song, 1);
        Device.settle(50);
        assertEquals("https://example.org/watch", shadowOf(activity).getNextStartedActivity().getDataString());

        rule.setType("app");
        rule.setBrowserSourceUrl("mp3.tubeplay.descargar");
        // Downloads 4 and 5: only 5 fires. With type app, the URL field holds a package id, which
        // comes out as a market details link.
        downloads.startDownload(song, 1);
        downloads.startDownload(song, 1);
        Device.settle(50);
        assertEquals("market://details?id=mp3.tubeplay.descargar", shadowOf(activity).getNextStartedActivity().getDataString());

        rule.setType("none");
        // Downloads 6 and 7: download 7 is a firing one, but type none starts no activity.
        downloads.startDownload(song, 1);
        downloads.startDownload(song, 1);
        Device.settle(50);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
