package mp3.tubeplay.descargar.api.responses

import json.JsonField

/**
 * Both actions are non-null with no defaults, so each must be supplied.
 */
data class ApiConfigurationDialogActions(
    @field:JsonField("positive")
    var positive: ApiConfigurationDialogActionsPositive,
    @field:JsonField("negative")
    var negative: ApiConfigurationDialogActionsNegative
)
