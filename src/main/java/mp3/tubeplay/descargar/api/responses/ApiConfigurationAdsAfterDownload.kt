/*
 * Carries after-download ad settings read by Gson, each snake_case key mapped to a property.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Delay and interval counts are held as strings, not numbers.
 */
data class ApiConfigurationAdsAfterDownload(
    @SerializedName("type")
    var type: String,
    @SerializedName("interstitial_ad_id")
    var interstitialAdId: String,
    @SerializedName("browser_source_url")
    var browserSourceUrl: String,
    @SerializedName("delay_count")
    var delayCount: String,
    @SerializedName("interval_count")
    var intervalCount: String,
)
