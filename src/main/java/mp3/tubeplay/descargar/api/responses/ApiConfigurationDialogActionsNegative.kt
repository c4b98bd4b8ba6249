package mp3.tubeplay.descargar.api.responses

import json.JsonField

/**
 * Both fields are non-null without defaults, unlike the media configuration classes.
 */
data class ApiConfigurationDialogActionsNegative(
    @field:JsonField("content")
    var content: String,
    @field:JsonField("target")
    var target: ApiConfigurationDialogActionsTarget
)
