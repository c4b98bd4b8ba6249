/*
 * Holds a dialog's two button actions, read by Gson from the "positive" and "negative" keys.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiConfigurationDialogActions(
    @field:SerializedName("positive")
    var positive: ApiConfigurationDialogActionsPositive,
    @field:SerializedName("negative")
    var negative: ApiConfigurationDialogActionsNegative
)
