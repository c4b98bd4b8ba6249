/*
 * Groups the audio and video executor settings; both are nullable but start as fresh default
 * instances rather than null.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

data class ApiMediaExecutors(
    @field:SerializedName("audio")
    var audio: ApiMediaExecutorsAudio? = ApiMediaExecutorsAudio(),
    @field:SerializedName("video")
    var video: ApiMediaExecutorsVideo? = ApiMediaExecutorsVideo()
)
