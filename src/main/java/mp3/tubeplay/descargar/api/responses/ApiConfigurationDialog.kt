package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

/**
 * API Configuration: response object that represents a single dialog.
 */
data class ApiConfigurationDialog(
    @SerializedName("id")
    var id: Int,
    @SerializedName("type")
    var type: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("content")
    var content: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("cancelable")
    var cancelable: Boolean,
    @SerializedName("visibility")
    var visibility: ApiConfigurationDialogVisibility,
    @SerializedName("actions")
    var actions: ApiConfigurationDialogActions,
    @SerializedName("created_at")
    var createdAt: Long
)
