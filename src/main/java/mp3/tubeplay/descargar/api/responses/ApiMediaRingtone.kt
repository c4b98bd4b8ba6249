/*
 * Gson model for one ringtone entry, where every field is nullable and starts as null.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiMediaRingtone(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("uploaderTitle") var uploaderTitle: String? = null,
    @SerializedName("thumbnailUrl") var thumbnailUrl: String? = null,
    @SerializedName("duration") var duration: String? = null,
    @SerializedName("isRingtone") var isRingtone: Boolean? = null
)
