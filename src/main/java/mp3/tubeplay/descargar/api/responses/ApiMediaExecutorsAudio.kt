/*
 * Gson model holding two lists of ApiMediaExecutor, listen and download, each starting empty.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ApiMediaExecutorsAudio(
    @SerializedName("listen") var listen: ArrayList<ApiMediaExecutor> = arrayListOf(),
    @SerializedName("download") var download: ArrayList<ApiMediaExecutor> = arrayListOf()
)
