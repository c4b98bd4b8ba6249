package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Same fields as the negative action, but kept as a separate type.
 */
data class ApiConfigurationDialogActionsPositive(
    @field:JsonField("content")
    var content: String,
    @field:JsonField("target")
    var target: ApiConfigurationDialogActionsTarget
)
