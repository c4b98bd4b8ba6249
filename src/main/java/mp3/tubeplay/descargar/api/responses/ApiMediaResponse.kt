/*
 * Gson model for the media part of the reply, nesting executors, configuration and ringtones.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ApiMediaResponse(
    @SerializedName("script") var script: String? = null,
    @SerializedName("executors") var executors: ApiMediaExecutors? = ApiMediaExecutors(),
    @SerializedName("configuration") var configuration: ApiMediaConfiguration? = ApiMediaConfiguration(),
    @SerializedName("ringtones") var ringtones: ArrayList<ApiMediaRingtone> = arrayListOf()
)
