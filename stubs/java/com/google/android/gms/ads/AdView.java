// Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK (play-services-ads), whose public API no
// registry serves here. Called members only. The placeholder network fills each request: loadAd puts a plain
// placeholder view (a grey box of the ad size saying "Ad") in the banner and, on the main thread as with the SDK, tells
// the listener set by then that the ad loaded. A banner without a size or an ad unit id fails as the SDK's does
// (ERROR_CODE_INVALID_REQUEST). (The SDK's AdView is a ViewGroup; this one is a FrameLayout.)
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Can be set again here; the SDK's AdView throws IllegalStateException when the ad size is set
     * a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Likewise repeatable here, while the SDK's AdView throws IllegalStateException when the ad
     * unit id is set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adSize == null || adUnitId == null || adUnitId.isEmpty()) {
            LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    adSize == null ? "The ad size must be set before loadAd is called." : "The ad unit ID must be set before loadAd is called.",
                    "com.google.android.gms.ads", null, null);
            main.post(() -> { if (adListener != null) adListener.onAdFailedToLoad(error); });
            return;
        }
        main.post(() -> {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density), Gravity.CENTER));
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
