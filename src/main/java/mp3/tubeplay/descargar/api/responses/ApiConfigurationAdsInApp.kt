/*
 * In-app ad settings: a type string and an AdMob banner ad ID.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationAdsInApp(
    @SerializedName("type")
    var type: String,
    @SerializedName("admob_banner_ad_id")
    var admobBannerAdId: String,
)
