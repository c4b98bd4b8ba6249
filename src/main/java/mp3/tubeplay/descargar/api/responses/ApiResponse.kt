/*
 * Gson model for the top-level API reply, holding a success flag, an integer type, configuration
 * and media.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("configuration") var configuration: ApiConfiguration = ApiConfiguration(),
    @SerializedName("media") var media: ApiMediaResponse = ApiMediaResponse()
)
