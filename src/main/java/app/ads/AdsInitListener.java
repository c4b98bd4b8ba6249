/*
 * Runs when Mobile Ads initialization completes and uses the API service's current response to
 * decide which ads to prepare. The in-app and entry ad types are read through a null-checked chain
 * of configuration objects. An "admob_banner" in-app type with a non-empty unit id builds a full
 * banner whose placement is left to AdViewListener. An "admob_interstitial" entry type with a
 * non-empty unit id asks AdManager to load an interstitial. A missing level anywhere in the
 * configuration skips that ad.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

import timber.log.Timber;

import mp3.tubeplay.descargar.api.responses.ApiConfiguration;
import mp3.tubeplay.descargar.api.responses.ApiConfigurationAds;
import mp3.tubeplay.descargar.api.responses.ApiConfigurationAdsEntry;
import mp3.tubeplay.descargar.api.responses.ApiConfigurationAdsInApp;
import mp3.tubeplay.descargar.api.responses.ApiResponse;
import mp3.tubeplay.descargar.ui.MainActivity;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AdManager adManager;

    public AdsInitListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Timber.tag("Ads").d("Mobile ads has been initialized! status=" + status);
        MainActivity activity = adManager.activity;

        // check available ads and prepare them
        ApiConfiguration configuration;
        ApiConfigurationAds ads;
        ApiConfigurationAdsInApp inApp;
        ApiConfigurationAdsEntry entry;

        String inAppType = null;
        // Each condition assigns one level and tests it before the next, so a null response,
        // configuration, ads or inApp leaves inAppType null.
        ApiResponse response = activity.getApiService().response;
        if (response != null && (configuration = response.getConfiguration()) != null
                && (ads = configuration.getAds()) != null && (inApp = ads.getInApp()) != null) {
            inAppType = inApp.getType();
        }
        String entryType = null;
        // The response is read again from the API service rather than reused from the chain above.
        response = activity.getApiService().response;
        if (response != null && (configuration = response.getConfiguration()) != null
                && (ads = configuration.getAds()) != null && (entry = ads.getEntry()) != null) {
            entryType = entry.getType();
        }

        // Either type may still be null here; the Objects.equals checks below treat null as no
        // match instead of throwing.
        Timber.tag("Ads").d("inAppType=" + inAppType + " entryType=" + entryType);

        // admob banner (type=admob_banner)
        if (Objects.equals(inAppType, "admob_banner")) {
            // prepare banner
            String adUnitId = null;
            // For example, an admob_banner type with a null or empty banner id creates no AdView
            // at all.
            response = activity.getApiService().response;
            if (response != null && (configuration = response.getConfiguration()) != null
                    && (ads = configuration.getAds()) != null && (inApp = ads.getInApp()) != null) {
                adUnitId = inApp.getAdmobBannerAdId();
            }
            if (adUnitId != null && !adUnitId.isEmpty()) {
                AdView adView = new AdView(activity);
                // The view is not placed on screen here; it only reaches the ad container once
                // AdViewListener sees a successful load.
                adView.setAdSize(AdSize.FULL_BANNER);

                adView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdViewListener(adManager, adView));
            }
        }

        // admob interstitial (type=admob_interstitial)
        if (Objects.equals(entryType, "admob_interstitial")) {
            // prepare interstitial
            String adUnitId = null;
            response = activity.getApiService().response;
            if (response != null && (configuration = response.getConfiguration()) != null
                    && (ads = configuration.getAds()) != null && (entry = ads.getEntry()) != null) {
                adUnitId = entry.getAdmobInterstitialAdId();
            }
            if (adUnitId != null && !adUnitId.isEmpty()) {
                // Loading of the interstitial itself is delegated to AdManager with the configured
                // unit id.
                adManager.loadInterstitialAd(adUnitId);
            }
        }
    }
}
