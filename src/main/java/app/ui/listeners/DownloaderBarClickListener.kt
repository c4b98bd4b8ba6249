package app.ui.listeners

import android.view.View
import mp3.tubeplay.descargar.ui.MainActivity
import mp3.tubeplay.descargar.ui.fragments.downloader.DownloaderBarFragment

class DownloaderBarClickListener(val fragment: DownloaderBarFragment): View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity
        if (activity is MainActivity){
            // Expands the downloader sheet only when the host is MainActivity. A detached fragment has no
            // activity, so the click does nothing.
            activity.navigator.showDownloaderPanel()
        }
    }

}
