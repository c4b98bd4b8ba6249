/*
 * Groups the after-download, in-app and entry ad settings that Gson maps from the ads JSON object.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationAds(
    @SerializedName("after_download")
    var afterDownload: ApiConfigurationAdsAfterDownload,
    @SerializedName("in_app")
    var inApp: ApiConfigurationAdsInApp,
    @SerializedName("entry")
    var entry: ApiConfigurationAdsEntry,
)
