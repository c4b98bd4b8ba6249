package app.gecko

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import listener.MediaListener
import timber.log.Timber
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutor
import mp3.tubeplay.descargar.api.responses.ApiMediaResponse
import mp3.tubeplay.descargar.ui.views.dwebview.DWebView
import org.json.JSONObject
import org.mozilla.geckoview.BuildConfig
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoRuntimeSettings
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView
import org.mozilla.geckoview.WebExtension
import org.mozilla.geckoview.WebResponse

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
    @JvmField val geckoView = DWebView(context)
    private val portHandler = PortHandler()

    fun loadMedia() {
        session = GeckoSession()
        session!!.contentDelegate = ForwardingContentDelegate()
        session!!.open(runtime!!)
        geckoView.setSession(session!!)

        // The install result arrives later; the page load below does not wait for it.
        runtime!!.webExtensionController
            .ensureBuiltIn("resource://android/assets/sample-ext/", "sample@mock.com")
            .accept(ExtensionAcceptConsumer(this), ExtensionErrorConsumer())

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
            Timber.tag("a").d("onPortMessage: $message")

            val fields: Map<String, Any>
            val type: Any?
            val ready: Boolean

            try {
                val gson = Gson()
                // A non-String message or malformed JSON throws here; the message is logged and
                // dropped.
                fields = gson.fromJson(message as String, object : TypeToken<Map<String, Any>>() {}.type)

                for ((key, value) in fields) {
                    Timber.tag("a").d("key=$key value=$value")
                }
                type = fields["type"]
                ready = type == "started"
            } catch (e: Exception) {
                Timber.tag("a").e(e)
                e.printStackTrace()
                return
            }

            val player = this@GeckoPlayer

            try {
                if (ready) {

                    player.listener.onStarted(player)
                    Timber.tag("a").d("[GLog] started")
                    return
                }

                if (type == "status") {
                    // A missing data object or a field of the wrong type throws and is caught
                    // below, so no listener call is made.
                    val data = fields["data"] as Map<String, Any>
                    val status = data["type"] as String
                    // Gson reads JSON numbers into Double, so convert instead of casting to Int
                    val progress = (data["progress"] as Number?)?.toInt()
                    // For example, progress 57.8 is reported as 57, and an absent progress as
                    // null.
                    player.listener.onStatus(status, progress, player)
                    Timber.tag("a").d("[GLog] status type=$status progress=$progress")
                    return
                }

                if (type == "end") {
                    val data = fields["data"] as Map<String, Any>
                    val fileUrl = data["url"] as String?
                    if (fileUrl != null) {
                        player.listener.onFinished(fileUrl, player)
                    }
                    Timber.tag("a").d("[GLog] end url=$fileUrl")
                    return
                }

                if (type == "fail") {
                    val data = fields["data"] as Map<String, Any>
                    val reason = data["reason"] as String?
                    player.listener.onFailed(player)
                    Timber.tag("a").d("[GLog] fail reason=$reason")
                }
            } catch (e: Exception) {
                Timber.tag("a").e(e)

                e.printStackTrace()
            }
        }

        override fun onDisconnect(port: WebExtension.Port) {
            Timber.tag("a").d("onDisconnect: $port")

            this.port = null
        }
    }

    /**
     * On install, the extension's content script port on this player's pages is handed to the
     * PortHandler.
     */
    class ExtensionAcceptConsumer(private val player: GeckoPlayer) :
        GeckoResult.Consumer<WebExtension>, WebExtension.MessageDelegate {
        override fun accept(extension: WebExtension?) {
            player.session?.webExtensionController?.setMessageDelegate(extension!!, this, "browser")
        }

        override fun onConnect(port: WebExtension.Port) {
            player.portHandler.port = port
            port.setDelegate(player.portHandler)
        }
    }

    /** The extension could not be installed: the converter cannot run. */
    class ExtensionErrorConsumer : GeckoResult.Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.tag("a").e(t, "the extension could not be installed")
        }
    }

    /**
     * Once the executor's page has loaded, hands it the config's script and the executor's function
     * with the media id (through the extension's port); a page that did not load is a failure.
     */
    class ScriptInjectingProgressDelegate(private val player: GeckoPlayer) : GeckoSession.ProgressDelegate {
        override fun onPageStop(session: GeckoSession, success: Boolean) {
            if (!success) {
                player.listener.onFailed(player)
                return
            }
            val message = JSONObject()
                .put("script", player.mediaConfiguration.script ?: "")
                .put("function", player.mediaExecutor.function ?: "")
                .put("id", player.mediaId)
            player.portHandler.port?.postMessage(message)
        }
    }

    /** A converter page may hand over the converted file as a download: its URL is the result. */
    class ExternalResponseContentDelegate(private val player: GeckoPlayer) : GeckoSession.ContentDelegate {
        override fun onExternalResponse(session: GeckoSession, response: WebResponse) {
            player.listener.onFinished(response.uri, player)
        }
    }

    /** The session's first content delegate, until the player's own is set: it leaves every event as is. */
    class ForwardingContentDelegate : GeckoSession.ContentDelegate

    /** Logs where the converter's session goes. */
    class LoggingNavigationDelegate : GeckoSession.NavigationDelegate {
        override fun onLocationChange(session: GeckoSession, url: String?) {
            Timber.tag("a").d("location: $url")
        }
    }

    /** The converter page asks for no permission; each request gets the engine's default answer. */
    class PermissionRequestDelegate : GeckoSession.PermissionDelegate
}
