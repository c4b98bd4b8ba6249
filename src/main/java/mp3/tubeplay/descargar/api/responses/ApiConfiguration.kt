package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Represents the whole configuration
 * from the API.
 */
data class ApiConfiguration(
    @SerializedName("dialogs")
    var dialogs: ArrayList<ApiConfigurationDialog>? = arrayListOf(),
    @SerializedName("ads")
    var ads: ApiConfigurationAds? = null
)
