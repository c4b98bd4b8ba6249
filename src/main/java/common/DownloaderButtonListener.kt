/*
 * Forwards a tap on the downloader button to the activity's navigator, which shows the downloader
 * panel; the tapped view is ignored.
 */
package common

import android.view.View
import mp3.tubeplay.descargar.ui.MainActivity

/** The downloader button shows the downloader panel. */
class DownloaderButtonListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.navigator.showDownloaderPanel()
    }
}
