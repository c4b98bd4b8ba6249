// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile Ads SDK
// (play-services-ads), whose public API no registry serves here. No member is called: the app only logs it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
