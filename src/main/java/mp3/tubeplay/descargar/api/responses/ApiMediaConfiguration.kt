/*
 * Media settings parsed from JSON: a nullable main playlist string and two string lists of blocked
 * channels and blocked videos, both starting empty.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ApiMediaConfiguration(
    @field:SerializedName("main_playlist")
    var mainPlaylist: String? = null,
    @field:SerializedName("blocked_channels")
    var blockedChannels: ArrayList<String> = arrayListOf(),
    @field:SerializedName("blocked_videos")
    var blockedVideos: ArrayList<String> = arrayListOf()
)
