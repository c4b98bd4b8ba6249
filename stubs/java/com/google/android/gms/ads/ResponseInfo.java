// Stand-in for com.google.android.gms.ads.ResponseInfo of the Google Mobile Ads SDK (play-services-ads), whose public
// API no registry serves here. Only the type that LoadAdError.getResponseInfo() names; the placeholder network gives none.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {}
}
