/*
 * Occurrence object holding one string, read from the JSON key "type".
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationDialogVisibilityOccurrence(
    @field:SerializedName("type")
    var type: String
)
