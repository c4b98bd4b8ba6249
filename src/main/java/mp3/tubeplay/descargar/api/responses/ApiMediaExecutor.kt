package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field is nullable and defaults to null, so check before use.
 */
data class ApiMediaExecutor(
    @field:JsonField("source")
    var source: String? = null,
    @field:JsonField("url")
    var url: String? = null,
    @field:JsonField("function")
    var function: String? = null,
    @field:JsonField("type")
    var type: String? = null
)
