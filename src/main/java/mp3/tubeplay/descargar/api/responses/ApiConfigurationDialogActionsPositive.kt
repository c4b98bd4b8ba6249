/*
 * Positive dialog button, shaped like the negative one: label text from "content" and a target
 * from "target".
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationDialogActionsPositive(
    @field:SerializedName("content")
    var content: String,
    @field:SerializedName("target")
    var target: ApiConfigurationDialogActionsTarget
)
