/*
 * Forwards each action to the one DownloadManager passed in. downloads is the manager's own
 * LiveData object, not a copy, so it follows whatever the manager publishes.
 */
package mp3.tubeplay.descargar.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.downloader.DownloadManager
import app.downloader.DownloaderItem
import app.media.RemoteSong

/**
 * The downloads of the activity: starts, retries and clears them through the one DownloadManager,
 * and publishes its list.
 */
class DownloaderViewModel(downloadManager: DownloadManager) : ViewModel() {
    @JvmField
    val downloadManager: DownloadManager = downloadManager

    @JvmField
    val downloads: LiveData<List<DownloaderItem>> = downloadManager.itemsLiveData

    /** Type 1 downloads the audio as MP3, 2 the video as MP4. Each start counts in downloads/click. */
    fun startDownload(item: RemoteSong, type: Int) {
        downloadManager.add(item, type)
        // The counter is read and written in one step. It is 0 before any start, so the first
        // download stores 1. apply() writes to disk in the background.
        val prefs = downloadManager.context.getSharedPreferences("downloads", Context.MODE_PRIVATE)
        prefs.edit().putLong("click", prefs.getLong("click", 0L) + 1).apply()
    }

    fun retryProcess(id: Long) {
        downloadManager.retry(id)
    }

    /** The panel's clear button: hides the finished downloads. */
    fun clearFinished() {
        downloadManager.clearFinished()
    }
}
