package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as b_2

/**
 * API Configuration: response object that represents a single dialog.
 */
data class ApiConfigurationDialog(
    @b_2("id")
    var id: Int,
    @b_2("type")
    var type: String,
    @b_2("title")
    var title: String,
    @b_2("content")
    var content: String,
    @b_2("image")
    var image: String,
    @b_2("cancelable")
    var cancelable: Boolean,
    @b_2("visibility")
    var visibility: ApiConfigurationDialogVisibility,
    @b_2("actions")
    var actions: ApiConfigurationDialogActions,
    @b_2("created_at")
    var createdAt: Long
)
