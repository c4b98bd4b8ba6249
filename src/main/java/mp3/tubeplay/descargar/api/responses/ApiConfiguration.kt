package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as b_2

/**
 * Represents the whole configuration
 * from the API.
 */
data class ApiConfiguration(
    @b_2("dialogs")
    var dialogs: ArrayList<ApiConfigurationDialog>? = arrayListOf(),
    @b_2("ads")
    var ads: ApiConfigurationAds? = null
)
