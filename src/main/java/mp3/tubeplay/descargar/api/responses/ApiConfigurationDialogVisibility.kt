package mp3.tubeplay.descargar.api.responses

import json.JsonField

/**
 * Occurrence is non-null and has no default, so it must be supplied.
 */
data class ApiConfigurationDialogVisibility(
    @field:JsonField("occurrence")
    var occurrence: ApiConfigurationDialogVisibilityOccurrence
)
