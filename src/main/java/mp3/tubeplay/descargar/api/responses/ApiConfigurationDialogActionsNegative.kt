/*
 * Negative dialog button: label text from "content" plus a target object read from "target".
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationDialogActionsNegative(
    @field:SerializedName("content")
    var content: String,
    @field:SerializedName("target")
    var target: ApiConfigurationDialogActionsTarget
)
