/*
 * Reacts to a banner ad's load callbacks. On success it swaps the contents of the activity's ad
 * container for the loaded banner view. On failure it logs the error's code, cause, message and
 * response info under the "Ads" tag.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import timber.log.Timber;

public final class AdViewListener extends AdListener {
    public final AdManager adManager;
    public final AdView adView;

    public AdViewListener(AdManager adManager, AdView adView) {
        this.adManager = adManager;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // insert banner ad to place
        adManager.activity.getBinding().adContainer.removeAllViews();
        // Emptying the container first leaves this banner as its only child, even when onAdLoaded
        // fires again for the same view.
        adManager.activity.getBinding().adContainer.addView(adView);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        Timber.tag("Ads").e("code="+error.getCode()+" cause="+error.getCause()+" message="+error.getMessage()+" response="+error.getResponseInfo());
    }
}
