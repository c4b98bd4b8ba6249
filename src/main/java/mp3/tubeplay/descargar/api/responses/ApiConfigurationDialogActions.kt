package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Both actions are non-null with no defaults, so each must be supplied.
 */
data class ApiConfigurationDialogActions(
    @field:JsonField("positive")
    var positive: ApiConfigurationDialogActionsPositive,
    @field:JsonField("negative")
    var negative: ApiConfigurationDialogActionsNegative
)
