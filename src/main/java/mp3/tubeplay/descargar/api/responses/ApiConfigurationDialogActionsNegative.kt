package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Both fields are non-null without defaults, unlike the media configuration classes.
 */
data class ApiConfigurationDialogActionsNegative(
    @field:JsonField("content")
    var content: String,
    @field:JsonField("target")
    var target: ApiConfigurationDialogActionsTarget
)
