/*
 * Adds WebView-style stopLoading and loadUrl on top of GeckoView's session. Both do nothing while
 * no session is set.
 */
package mp3.tubeplay.descargar.ui.views.dwebview

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.mozilla.geckoview.GeckoView

/**
 * The view the converter page runs in (GeckoPlayer's). It is never on screen, so what is posted to it
 * runs on the main thread directly; stopping it and loading another page end the converter page.
 */
class DWebView(context: Context) : GeckoView(context) {
    /**
     * Unlike View.post, this does not wait for the view to be attached: the runnable goes straight
     * onto the main looper's queue.
     */
    override fun post(action: Runnable?): Boolean = Handler(Looper.getMainLooper()).post(action!!)

    fun stopLoading() {
        session?.stop()
    }

    fun loadUrl(url: String) {
        session?.loadUri(url)
    }
}
