package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName as JsonField

import java.util.ArrayList

/**
 * Defaults give each instance its own empty lists; mainPlaylist defaults to null.
 */
data class ApiMediaConfiguration(
    @field:JsonField("main_playlist")
    var mainPlaylist: String? = null,
    @field:JsonField("blocked_channels")
    var blockedChannels: ArrayList<String> = arrayListOf(),
    @field:JsonField("blocked_videos")
    var blockedVideos: ArrayList<String> = arrayListOf()
)
