package app.gecko

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import listener.MediaListener
import logging.Logger
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutor
import mp3.tubeplay.descargar.api.responses.ApiMediaResponse
import org.mozilla.geckoview.BuildConfig
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoRuntimeSettings
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView
import org.mozilla.geckoview.WebExtension

class GeckoPlayer(
    context: Context,
    private val mediaId: String,
    private val mediaConfiguration: ApiMediaResponse,
    private val mediaExecutor: ApiMediaExecutor,
    private val listener: MediaListener,
) {
    companion object {
        /**
         * Shared by all players; only the first instance creates it, so the context and settings
         * from later instances are not used.
         */
        var runtime: GeckoRuntime? = null
    }

    private var session: GeckoSession? = null
    private var isActive = false

    init {
        if (runtime == null) {
            val runtimeSettings = GeckoRuntimeSettings.Builder()
            // Debug options follow the GeckoView library's build flag.
            if (BuildConfig.DEBUG) {
                runtimeSettings
                    .remoteDebuggingEnabled(true)
                    .consoleOutput(true)
            }
            runtime = GeckoRuntime.create(context, runtimeSettings.build())
        }
    }

    /**
     * Initialized after the init block, so the runtime already exists when the view is built.
     */
    private val geckoView = GeckoView(context)
    private val portHandler = PortHandler()

    fun loadMedia() {
        session = GeckoSession()
        session!!.contentDelegate = ForwardingContentDelegate()
        session!!.open(runtime!!)
        geckoView.setSession(session!!)

        // The install result arrives later; the page load below does not wait for it.
        runtime!!.webExtensionController
            .ensureBuiltIn("resource://android/assets/sample-ext/", "sample@mock.com")
            .accept(ExtensionAcceptConsumer(this), android.support.v4.media.d_2())

        session!!.navigationDelegate = LoggingNavigationDelegate()
        session!!.permissionDelegate = PermissionRequestDelegate()
        session!!.progressDelegate = ScriptInjectingProgressDelegate(this)
        session!!.contentDelegate = ExternalResponseContentDelegate(this)


        session!!.loadUri(mediaExecutor.url!!)
    }

    inner class PortHandler : WebExtension.PortDelegate {

        var port: WebExtension.Port? = null

        // Messages are JSON objects whose "type" is one of started, status, end or fail.
        override fun onPortMessage(message: Any, port: WebExtension.Port) {
            Logger.tag("a").debug("onPortMessage: $message")

            val cmap: Map<String, Any>
            val type: Any?
            val ready: Boolean

            try {
                val gson = Gson()
                // A non-String message or malformed JSON throws here; the message is logged and
                // dropped.
                cmap = gson.fromJson(message as String, object : TypeToken<Map<String, Any>>() {}.type)

                for ((key, value) in cmap) {
                    Logger.tag("a").debug("key=$key value=$value")
                }
                type = cmap["type"]
                ready = type == "started"
            } catch (e: Exception) {
                Logger.tag("a").error(e)
                e.printStackTrace()
                return
            }

            val list = this@GeckoPlayer

            try {
                if (ready) {

                    list.listener.onStarted(list)
                    Logger.tag("a").debug("[GLog] started")
                    return
                }

                if (type == "status") {
                    // A missing data object or a field of the wrong type throws and is caught
                    // below, so no listener call is made.
                    val data = cmap["data"] as Map<String, Any>
                    val status = data["type"] as String
                    // Gson reads JSON numbers into Double, so convert instead of casting to Int
                    val progress = (data["progress"] as Number?)?.toInt()
                    // For example, progress 57.8 is reported as 57, and an absent progress as
                    // null.
                    list.listener.onStatus(status, progress, list)
                    Logger.tag("a").debug("[GLog] status type=$status progress=$progress")
                    return
                }

                if (type == "end") {
                    val data = cmap["data"] as Map<String, Any>
                    val fileUrl = data["url"] as String?
                    if (fileUrl != null) {
                        list.listener.onFinished(fileUrl, list)
                    }
                    Logger.tag("a").debug("[GLog] end url=$fileUrl")
                    return
                }

                if (type == "fail") {
                    val data = cmap["data"] as Map<String, Any>
                    val reason = data["reason"] as String?
                    list.listener.onFailed(list)
                    Logger.tag("a").debug("[GLog] fail reason=$reason")
                }
            } catch (e: Exception) {
                Logger.tag("a").error(e)

                e.printStackTrace()
            }
        }

        override fun onDisconnect(port: WebExtension.Port) {
            Logger.tag("a").debug("onDisconnect: $port")

            this.port = null
        }
    }
}
