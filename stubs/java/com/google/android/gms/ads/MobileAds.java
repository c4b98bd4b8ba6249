// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads),
// whose public API (play-services-ads-api) no registry serves here. Called members only. Initialising starts nothing:
// the listener hears, on the main thread as with the SDK, that the (placeholder) ad network is ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    /** Kept for the requests that follow; the placeholder network fills every request alike. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Null is stored here, unlike the SDK, which rejects it with IllegalArgumentException.
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        InitializationStatus status = new InitializationStatus() {
            @Override public String toString() {
                return "InitializationStatus{stand-in ad network: ready, testDeviceIds=" + requestConfiguration.getTestDeviceIds() + "}";
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
