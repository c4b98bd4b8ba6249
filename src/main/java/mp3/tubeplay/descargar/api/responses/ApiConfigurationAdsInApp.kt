package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as b_2

/**
 * In-app ad settings pair a type string with one banner id; neither may be null.
 */
data class ApiConfigurationAdsInApp(
    @b_2("type")
    var type: String,
    @b_2("admob_banner_ad_id")
    var admobBannerAdId: String,
)
