// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (play-services-ads), whose public
// API no registry serves here. Called members only: a failed load, in the SDK's domain, with no response info.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    /** The placeholder network sends no response: null. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
