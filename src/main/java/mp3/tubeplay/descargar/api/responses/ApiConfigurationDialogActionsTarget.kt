package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Type and value are free strings; no allowed values are checked here.
 */
data class ApiConfigurationDialogActionsTarget(
    @field:JsonField("type")
    var type: String,
    @field:JsonField("value")
    var value: String
)
