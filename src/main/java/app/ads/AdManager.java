/*
 * Runs the configured after-download action when the download click count stored in shared
 * preferences changes: an interstitial ad, or a link opened in the YouTube app, Chrome or the
 * store. onSharedPreferenceChanged reads the action type, ids and counts from the activity's
 * getApiService() response. It then applies the delay and interval gates and calls one of the open
 * or load helpers. Each helper returns on null or blank input, and the link helpers retry without
 * a pinned package when the preferred app is missing. State kept between calls lives only in the
 * listener's preferences: the "click" count and the "started" flag.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import timber.log.Timber;
import kotlin.text.StringsKt;

import mp3.tubeplay.descargar.ui.MainActivity;

@SuppressWarnings("unused")
public final class AdManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Used as the Context for every intent and ad load, and as the source of the configuration
     * through getApiService().
     */
    public final MainActivity activity;
    public final AdsTracker adsTracker;

    public AdManager(MainActivity activity) {
        this.activity = activity;
        this.adsTracker = new AdsTracker();
    }

    /**
     * Null or blank package names are ignored. The store app link is tried first and the web store
     * page is the fallback; if that also has no handler, the exception reaches the caller.
     */
    public final void openMarket(String packageName) {
        MainActivity activity = this.activity;

        // Trimming makes a name of only spaces count as blank, so "  " returns here without
        // starting anything.
        if (packageName == null || StringsKt.trim(packageName).toString().length() == 0) return;

        // The market scheme targets the store app; the name is appended as given, with no URL
        // encoding.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store page from the back stack once the user leaves it;
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        );
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The web fallback carries none of the flags above, and a failure here is not caught.
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + packageName
                    )
                    )
            );
        }
    }

    /**
     * Chrome is tried first, then any handler the user picks. Any other exception is only printed,
     * so the caller never sees a failure.
     */
    public final void openInChrome(String url) {
        Context activity = this.activity;
        if (url == null) return;
        if (StringsKt.trim(url).toString().length() == 0) return;
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK starts the browser in its own task instead of on top of this activity's
            // stack.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the package pinned, a missing Chrome makes startActivity throw
            // ActivityNotFoundException, which the inner catch handles.
            viewIntent.setPackage("com.android.chrome");
            try {
                activity.startActivity(viewIntent);
            } catch (ActivityNotFoundException ex) {
                // Chrome browser presumably not installed so allow user to choose instead
                viewIntent.setPackage(null);
                activity.startActivity(viewIntent);
            }
        } catch (Exception e) {
            // Also reached when the unpinned retry finds no handler at all.
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as openInChrome, but the YouTube app is preferred.
     */
    public final void openYoutube(String url) {
        Context activity = this.activity;
        if (url == null) return;
        if (StringsKt.trim(url).toString().length() == 0) return;
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the YouTube package pinned, a URL that app does not accept also fails over to
            // the unpinned retry.
            viewIntent.setPackage("com.google.android.youtube");
            try {
                activity.startActivity(viewIntent);
            } catch (ActivityNotFoundException ex) {
                // YouTube app presumably not installed so allow user to choose instead
                viewIntent.setPackage(null);
                activity.startActivity(viewIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad is shown as soon as it loads, on the activity held since construction. A failed load
     * is only logged and is not retried.
     */
    public final void loadInterstitialAd(String interstitialAdId) {
        // Null and blank ids return before any request is built.
        if (interstitialAdId == null) return;
        if (StringsKt.trim(interstitialAdId).toString().length() == 0) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAdLoadCallback onAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Timber.tag("MainActivity").d("Ad was loaded.");
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Timber.tag("MainActivity").d(loadAdError.toString());
            }
        };
        // load returns at once; one of the two callbacks above runs later, when the request
        // finishes.
        InterstitialAd.load(activity,
                interstitialAdId,
                adRequest,
                onAdLoadCallback
        );
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Logs every key, before the key filter below.
        Timber.tag("Ads").d("Shared pref key changed > [" + key + "]=" + prefs.getAll().get(key));

        // Only the click counter drives actions; a change to "started", which this method writes
        // itself, also stops here.
        if (!"click".equals(key)) return;

        MainActivity activity = this.activity;
        String type;
        // Any missing level of the response stops the method with no action and no state change.
        if (activity.getApiService().response == null) return;
        if (activity.getApiService().response.getConfiguration() == null) return;
        if (activity.getApiService().response.getConfiguration().getAds() == null) return;
        if (activity.getApiService().response.getConfiguration().getAds().getAfterDownload() == null)
            return;
        type = activity.getApiService().response.getConfiguration().getAds().getAfterDownload()
                .getType();
        // A missing type stops here, before either count is parsed.
        if (type == null) return;
        // The id may itself be null; loadInterstitialAd returns on null, so an admob type without
        // an id does nothing.
        String interstitialAdId =
                activity.getApiService().response != null
                        && activity.getApiService().response.getConfiguration() != null
                        && activity.getApiService().response.getConfiguration().getAds() != null
                        && activity.getApiService().response.getConfiguration().getAds()
                        .getAfterDownload() != null
                        ? activity.getApiService().response.getConfiguration().getAds()
                        .getAfterDownload().getInterstitialAdId() : null;
        // One URL field serves the youtube, browser and app types, and each receiving helper
        // returns on null or blank.
        String browserSourceUrl =
                activity.getApiService().response != null
                        && activity.getApiService().response.getConfiguration() != null
                        && activity.getApiService().response.getConfiguration().getAds() != null
                        && activity.getApiService().response.getConfiguration().getAds()
                        .getAfterDownload() != null
                        ? activity.getApiService().response.getConfiguration().getAds()
                        .getAfterDownload().getBrowserSourceUrl() : null;
        // "none" turns after-download actions off, even when counts are configured.
        if (type.equals("none")) return;
        String delayCount = activity.getApiService().response != null
                && activity.getApiService().response.getConfiguration() != null
                && activity.getApiService().response.getConfiguration().getAds() != null
                && activity.getApiService().response.getConfiguration().getAds()
                .getAfterDownload() != null
                ? activity.getApiService().response.getConfiguration().getAds().getAfterDownload()
                .getDelayCount()
                : null;
        // With no delay count nothing runs, whatever the type.
        if (delayCount == null) return;
        // Both counts arrive as strings; a non-numeric value makes parseLong throw
        // NumberFormatException out of this listener.
        long delay = Long.parseLong(delayCount);
        String intervalCount = activity.getApiService().response != null
                && activity.getApiService().response.getConfiguration() != null
                && activity.getApiService().response.getConfiguration().getAds() != null
                && activity.getApiService().response.getConfiguration().getAds()
                .getAfterDownload() != null
                ? activity.getApiService().response.getConfiguration().getAds().getAfterDownload()
                .getIntervalCount()
                : null;
        // Likewise, with no interval count nothing runs.
        if (intervalCount == null) return;
        long interval = Long.parseLong(intervalCount);
        // A count never written reads as 0. Once started, a count below the delay can still fire:
        // 1 click with delay 3 and interval 2 gives -2 % 2, which is 0.
        long clicks = prefs.getLong("click", 0);
        boolean started = prefs.getBoolean("started", false);
        // With delay 3: at 2 clicks this is -1 and nothing runs; at 3 clicks it is 0.
        long toClickCount = clicks - delay;
        // Until "started" is set, nothing happens below the delay threshold.
        if (!started) {
            // Returning here leaves "started" unset, so each click below the delay is checked
            // again.
            if (toClickCount < 0) return;
        }
        if (!started) {
            // The flag is stored so later clicks skip the delay gate. Nothing in this class ever
            // clears it.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("started", true);
            editor.apply();
            // The local copy is set too, so this same call can fire: with delay 3 and interval 2,
            // the third click gives toClickCount 0, and 0 % 2 is 0.
            started = true;
        }
        // Interval must be non-zero, or % throws. With delay 3 and interval 2, actions fire at 3,
        // 5, 7… clicks.
        if (started && toClickCount % interval == 0) {
            // Unrecognised types fall through with no action.
            switch (type) {
                case "admob":
                    // The ad is loaded and then shown by its callback; this call returns before
                    // either happens.
                    loadInterstitialAd(interstitialAdId);
                    break;
                case "youtube":
                    openYoutube(browserSourceUrl);
                    break;
                case "external-browser":
                    openInChrome(browserSourceUrl);
                    break;
                case "internal-browser":
                    if (browserSourceUrl != null) {
                        StringsKt.trim(browserSourceUrl).toString();
                    }
                    break;
                case "app":
                    // Here the URL field is taken as a package name and opened in the store.
                    openMarket(browserSourceUrl);
                    break;
            }

        }
    }
}
