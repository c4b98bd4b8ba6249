// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd of the Google Mobile Ads SDK (play-services-ads),
// whose public API no registry serves here. Called members only. The placeholder network fills each request: load
// delivers, on the main thread as with the SDK, an ad whose show() puts nothing on screen but reports it was shown and
// then dismissed to its FullScreenContentCallback. A request without an ad unit id fails as the SDK's does.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /**
     * The context and request go unchecked and unused here; the SDK's load throws
     * NullPointerException when the context or request is null.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "The ad unit ID must be set before load is called.", "com.google.android.gms.ads", null, null);
            main.post(() -> callback.onAdFailedToLoad(error));
            return;
        }
        main.post(() -> callback.onAdLoaded(new PlaceholderInterstitialAd(adUnitId)));
    }

    public abstract String getAdUnitId();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    private static final class PlaceholderInterstitialAd extends InterstitialAd {
        private final String adUnitId;
        private FullScreenContentCallback callback;

        PlaceholderInterstitialAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override public String getAdUnitId() {
            return adUnitId;
        }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override public void show(Activity activity) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                FullScreenContentCallback c = callback;
                if (c == null) return;
                c.onAdShowedFullScreenContent();
                c.onAdDismissedFullScreenContent();
            });
        }
    }
}
