package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as b_2

/**
 * Entry ad settings pair a type string with one interstitial id; neither may be null.
 */
data class ApiConfigurationAdsEntry(
    @b_2("type")
    var type: String,
    @b_2("admob_interstitial_ad_id")
    var admobInterstitialAdId: String,
)
