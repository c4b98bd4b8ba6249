// Stand-in for com.google.android.gms.ads.AdLoadCallback of the Google Mobile Ads SDK (play-services-ads), whose public
// API no registry serves here. Called members only: the result of a full-screen ad's load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
