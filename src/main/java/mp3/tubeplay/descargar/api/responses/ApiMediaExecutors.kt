package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults build no-argument executor objects, yet both properties still accept null.
 */
data class ApiMediaExecutors(
    @field:JsonField("audio")
    var audio: ApiMediaExecutorsAudio? = ApiMediaExecutorsAudio(),
    @field:JsonField("video")
    var video: ApiMediaExecutorsVideo? = ApiMediaExecutorsVideo()
)
