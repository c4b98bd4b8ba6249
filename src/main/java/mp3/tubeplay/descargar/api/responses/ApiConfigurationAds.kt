package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as b_2

/**
 * All three ad sections are non-null without defaults, unlike the nullable ads field in
 * ApiConfiguration.
 */
data class ApiConfigurationAds(
    @b_2("after_download")
    var afterDownload: ApiConfigurationAdsAfterDownload,
    @b_2("in_app")
    var inApp: ApiConfigurationAdsInApp,
    @b_2("entry")
    var entry: ApiConfigurationAdsEntry,
)
