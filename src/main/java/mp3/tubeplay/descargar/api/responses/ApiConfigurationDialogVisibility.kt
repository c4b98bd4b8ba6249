/*
 * Dialog visibility settings, holding one occurrence object read from the "occurrence" key.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationDialogVisibility(
    @field:SerializedName("occurrence")
    var occurrence: ApiConfigurationDialogVisibilityOccurrence
)
