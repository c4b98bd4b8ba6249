/*
 * Target of a dialog button, given as a "type" string and a "value" string.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationDialogActionsTarget(
    @field:SerializedName("type")
    var type: String,
    @field:SerializedName("value")
    var value: String
)
