/*
 * A click opens the audio downloads screen and then hides the downloader panel; the host activity
 * must be MainActivity.
 */
package app.ui.listeners

import android.view.View
import mp3.tubeplay.descargar.ui.MainActivity
import mp3.tubeplay.descargar.ui.fragments.downloader.DownloaderPanelFragment

class DownloaderPanelClickListener(val fragment: DownloaderPanelFragment): View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as MainActivity).navigator.openDownloads("audio")
        (fragment.activity as MainActivity).navigator.hideDownloaderPanel()
    }

}
