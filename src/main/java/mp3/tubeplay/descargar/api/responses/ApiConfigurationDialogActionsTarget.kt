package mp3.tubeplay.descargar.api.responses

import json.JsonField

/**
 * Type and value are free strings; no allowed values are checked here.
 */
data class ApiConfigurationDialogActionsTarget(
    @field:JsonField("type")
    var type: String,
    @field:JsonField("value")
    var value: String
)
