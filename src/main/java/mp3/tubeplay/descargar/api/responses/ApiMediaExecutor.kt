/*
 * One media executor as four nullable strings (source, url, function and type), each defaulting to
 * null when not set.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiMediaExecutor(
    @field:SerializedName("source")
    var source: String? = null,
    @field:SerializedName("url")
    var url: String? = null,
    @field:SerializedName("function")
    var function: String? = null,
    @field:SerializedName("type")
    var type: String? = null
)
