/*
 * Gson model with a single download list of ApiMediaExecutor, starting empty.
 */
package mp3.tubeplay.descargar.api.responses

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ApiMediaExecutorsVideo(
    @SerializedName("download") var download: ArrayList<ApiMediaExecutor> = arrayListOf()
)
