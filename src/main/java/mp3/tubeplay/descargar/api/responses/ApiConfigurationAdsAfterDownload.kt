package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both counts are held as strings, not numbers, so any arithmetic needs parsing first.
 */
data class ApiConfigurationAdsAfterDownload(
    @b_2("type")
    var type: String,
    @b_2("interstitial_ad_id")
    var interstitialAdId: String,
    @b_2("browser_source_url")
    var browserSourceUrl: String,
    @b_2("delay_count")
    var delayCount: String,
    @b_2("interval_count")
    var intervalCount: String,
)
