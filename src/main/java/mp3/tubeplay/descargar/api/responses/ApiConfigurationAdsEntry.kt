/*
 * Holds the entry ad's type and AdMob interstitial ad ID, parsed by Gson.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationAdsEntry(
    @SerializedName("type")
    var type: String,
    @SerializedName("admob_interstitial_ad_id")
    var admobInterstitialAdId: String,
)
