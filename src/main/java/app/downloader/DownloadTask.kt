/*
 * Runs one download item through its whole lifecycle. start and retry launch retryTask on an IO
 * coroutine, which sets FETCHING and suspends until ResolveExecutorTask resumes the stored
 * continuation with the file's URL. The task then streams that URL into the app's private files
 * directory, reporting whole-number percents. Audio from an ItemSource is tagged, and the bytes
 * are copied into public storage through MediaStore (API 29+) or a StoragePaths directory. The
 * private copy is deleted, and a media scan reports the final state back through updateState.
 * cancel stops the coroutine and the converter view registered by attachConverter.
 */
package app.downloader

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore

import app.ads.StoragePaths
import app.gecko.GeckoPlayer

import format.MediaFormat

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import mp3.tubeplay.descargar.ui.views.dwebview.DWebView

import okhttp3.OkHttpClient
import okhttp3.Request

import org.jaudiotagger.TaggerUtils

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Holds one DownloaderItem and the per-run state (job, converting, webView, canceled) shared by
 * the IO coroutine and the callbacks that arrive from other threads.
 */
@Suppress("DEPRECATION")
class DownloadTask(
    @JvmField val downloadManager: DownloadManager,
    @JvmField val item: DownloaderItem,
    @JvmField val onStateChanged: ItemStateChangedRef,
    private val onProgress: ItemProgressChangedRef
) {
    /**
     * The coroutine of the current run; start and retry replace it, and cancel cancels it and then
     * clears it.
     */
    private var job: Job? = null
    @JvmField val log = Timber.tag("DownloadProcess")
    /**
     * Set by attachConverter only for the current run's player; cancel posts stopLoading and a
     * blank page to it, and it stays null until a converter attaches.
     */
    private var webView: DWebView? = null
    /**
     * True only after a non-silent cancel, which makes attachConverter reject players and
     * updateState drop the scan result; a silent cancel (from retry) resets it to false.
     */
    @JvmField @Volatile var canceled = false

    /** The continuation the current run waits on for the converted file's URL. */
    @Volatile
    private var converting: Continuation<String>? = null

    /**
     * Connect and read timeouts are one second each, so a read that waits longer throws, and
     * retryTask marks the item FAILED.
     */
    private val client: OkHttpClient = OkHttpClient().newBuilder()
        .retryOnConnectionFailure(true)
        .connectTimeout(1, TimeUnit.SECONDS)
        .readTimeout(1, TimeUnit.SECONDS)
        .build()

    /**
     * The File gives the path handed to the media scanner; the stream receives the exported bytes.
     */
    private data class OutputStreamResult(
        val file: File,
        val outputStream: OutputStream,
    )

    /**
     * Runs inside item.run, so item members resolve directly. Any exception propagates to
     * retryTask, which turns it into FAILED.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun download(url: String, fileName: String) = item.run {
        log.d("Download will be started with filename=$fileName")

        val downloadDirPrivate = downloadManager.context.filesDir
        // The public Downloads directory is only checked and created here; the bytes are written
        // to the private directory and reach public storage through export.
        val downloadDirPublic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        if (!downloadDirPrivate.exists()) {
            if (!downloadDirPrivate.mkdirs()) {
                throw Exception("could not create dir")
            }
        }
        if (!downloadDirPublic.exists()) {
            if (!downloadDirPublic.mkdirs()) {
                throw Exception("could not create dir")
            }
        }

        val file = File(downloadDirPrivate, fileName)
        log.d("Downloading into [${file.absolutePath}]")

        val request = Request.Builder()
            .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36")
            .url(url)
            .build()

        // execute blocks the IO thread. A non-2xx code or a missing body closes the response and
        // throws before anything is written.
        val response = client.newCall(request).execute()
        val responseCode = response.code()
        val responseBody = response.body()

        val totalBytes: Long
        if (responseCode in 200..299 && responseBody != null) {
            // contentLength is -1 when the server sends no length; the loop then reports no
            // progress.
            totalBytes = responseBody.contentLength()
        } else {
            response.close()
            throw IllegalArgumentException("Error occurred when do http get $url")
        }

        try {
            val inputStream = responseBody.source().inputStream()
            file.outputStream().use { fileOutputStream ->
                val bufSize = 1024 * 8
                val buffer = ByteArray(bufSize)
                var committedBytesCount = 0L  // number of committed bytes
                var prevProgress = 0
                // The next read happens before progress is computed, so readCurrent in the log is
                // the chunk about to be written, or -1 at end of stream.
                var bytesRead = inputStream.read(buffer)
                while (bytesRead >= 0) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    committedBytesCount += bytesRead
                    bytesRead = inputStream.read(buffer)
                    // Percent written so far, e.g. 4096 of 8192 bytes gives 50; the callback and
                    // log run only when the whole-number percent changes. An unknown length (-1)
                    // gives no percent.
                    val progress = if (totalBytes > 0) (committedBytesCount * 100 / totalBytes).toInt() else 0
                    if (prevProgress != progress) {
                        updateProgress(progress)
                        log.d("Download progress $progress readCurrent=$bytesRead readTotal=$committedBytesCount total=$totalBytes")
                        prevProgress = progress
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // a stalled or dropped transfer fails the item: its part is neither tagged nor exported
            throw e
        } finally {
            // Closing the body on both paths releases the connection; the file stream is closed by
            // use.
            responseBody.close()
        }
        log.d("Downloaded into [${file.absolutePath}]")
        // a cancel during the transfer stops here, before the file is tagged and exported
        coroutineContext.ensureActive()

        // tagging file
        if (item.source is ItemSource && item.type == MediaFormat.AUDIO) {
            Timber.tag("TaggerUtils").d("TaggerUtils will tag the file")
            TaggerUtils.tag(downloadManager.context, file, item.remoteAudio)
        } else {
            Timber.tag("TaggerUtils").d("TaggerUtils won't tag the file")
        }

        // moving into new location
        export(file)

        // removing from private directory
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Picks the destination by API level, then copies the file into it and closes both streams. It
     * then requests a media scan whose listener, given this task, reports the outcome. No state is
     * set here, so the item stays DOWNLOADING until the scan answers.
     */
    private suspend fun export(file: File) {
        val input = withContext(Dispatchers.IO) {
            file.inputStream()
        }
        // Only AUDIO and VIDEO are accepted below API 29. Any other type throws
        // IllegalArgumentException, which ends the item FAILED.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Downloads.EXTERNAL_CONTENT_URI
        } else {
            when (item.type) {
                MediaFormat.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                MediaFormat.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> throw IllegalArgumentException("media format ${item.type}")
            }
        }
        // Getting output stream
        val res = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29+ a new Downloads row is created, named item.title and stored under the
            // Downloads relative path, with its MIME type chosen by item.type.
            val relpath = Environment.DIRECTORY_DOWNLOADS
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, item.title)
                put(
                    MediaStore.Downloads.MIME_TYPE, when (item.type) {
                    MediaFormat.AUDIO -> "audio/mpeg"
                    MediaFormat.VIDEO -> "video/mp4"
                    else -> throw IllegalArgumentException("media format ${item.type}")
                    })
                put(MediaStore.Downloads.RELATIVE_PATH, relpath)
            }
            Timber.d("collection=${collection.path} relpath=$relpath")
            // insert returns null when no row can be created; this check and each one below
            // throws, which fails the item.
            val uri = downloadManager.context.contentResolver.insert(collection, values) ?: throw Exception("uri is null")
            val uriPath = uri.path
            val uriEncodedPath = uri.encodedPath
            val context = downloadManager.context
            // The filesystem path of the new row is needed for the media scan; the first lookup is
            // only logged, and the second builds the File.
            val func = resolveFilePath(context, uri)
            Timber.d("external uri_path=$uriPath uri_encodedPath=$uriEncodedPath func=$func")
            val file = File(resolveFilePath(context, uri) ?: throw Exception("path is null"))
            val os = context.contentResolver.openOutputStream(uri) ?: throw Exception("os is null")
            OutputStreamResult(file, os)
        } else {
            // Below API 29 the file goes straight into the music or videos directory from
            // StoragePaths; mkdirs failing is only logged.
            val dirPath = when (item.type) {
                MediaFormat.AUDIO -> StoragePaths.musicsDir
                MediaFormat.VIDEO -> StoragePaths.videosDir
                else -> throw IllegalArgumentException("media format ${item.type}")
            }
            val dir = File(dirPath)
            if (!dir.exists()) {
                log.d("Will create new directory success=${dir.mkdirs()}")
            } else {
                log.d("Directory already exists!")
            }

            val sep = File.separator
            // Each character other than ASCII letters, digits, dot and hyphen becomes an
            // underscore; for example, "My Song (Live)" becomes "My_Song__Live_", saved as
            // My_Song__Live_.mp3 for audio.
            val name = Pattern.compile("[^a-zA-Z0-9.-]").matcher(item.title).replaceAll("_")
            val ext = when (item.type) {
                MediaFormat.AUDIO -> "mp3"
                MediaFormat.VIDEO -> "mp4"
                else -> throw IllegalArgumentException("media format ${item.type}")
            }
            val filePath = "${dirPath}${sep}${name}.$ext"
            val file = File(filePath)
            // FileOutputStream truncates an existing file, so a second item with the same cleaned
            // title overwrites the first.
            val fileOutputStream = FileOutputStream(file)
            OutputStreamResult(file, fileOutputStream)
        }

        val output = res.outputStream
        try {
            val buffer = ByteArray(1024 * 8)
            var length = input.read(buffer)
            // read returns -1 at end of stream, which ends the copy.
            while (length > 0) {
                output.write(buffer, 0, length)
                length = input.read(buffer)
            }
        } finally {
            // Both streams are closed on Dispatchers.IO whether or not the copy threw.
            withContext(Dispatchers.IO) {
                output.close()
                input.close()
            }
        }

        MediaScannerConnection.scanFile(
            downloadManager.context,
            arrayOf(res.file.absolutePath),
            null,
            MediaScanCompletionListener(this)
        )
    }

    /**
     * Ignored for COMPLETED or FAILED items. silent=true stops the work without reporting CANCELED
     * and clears the canceled flag. Otherwise the flag is set so that late converter and scan
     * reports are dropped.
     */
    fun cancel(silent: Boolean) {
        if (item.state == DownloadStatus.COMPLETED) return
        if (item.state == DownloadStatus.FAILED) return
        canceled = !silent
        // post runs on the view's own thread; nothing happens if no converter has attached yet.
        webView?.post {
            webView?.stopLoading()
            webView?.loadUrl("about:blank")
        }
        job?.let {
            // Cancelling raises CancellationException inside the coroutine; retryTask rethrows it,
            // so the item is not marked FAILED.
            if (!it.isCompleted) it.cancel(null)
        }
        job = null
        if (!silent) setState(DownloadStatus.CANCELED)
    }

    /** Starts the pipeline (DownloadManager.add); retry() runs it again after a failure or a cancel. */
    fun start() {
        // The scope is not kept; job is the only handle to this run.
        job = CoroutineScope(Dispatchers.IO).launch {
            retryTask(this)
        }
    }

    /**
     * The pipeline, on Dispatchers.IO: fetching; the converter page, started on the main thread by
     * ResolveExecutorTask, resolves the file's URL while the item is converting; downloading with
     * progress, tagging and export; the media scan then completes the item
     * (MediaScanCompletionListener). Any failure ends the item FAILED.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun retryTask(scope: CoroutineScope) {
        try {
            item.progress = 0
            setState(DownloadStatus.FETCHING)
            // Without a loaded configuration the run fails at once.
            if (downloadManager.repository.response == null) throw IllegalStateException("no configuration: no converter")
            // Suspends until ResolveExecutorTask resumes the continuation with the URL. Keeping it
            // in converting lets attachConverter tell this run's player from older ones, and
            // cancelling the job also cancels this wait.
            val url = suspendCancellableCoroutine<String> { continuation ->
                converting = continuation
                Handler(Looper.getMainLooper()).post(ResolveExecutorTask(this, item.source as ItemSource, Ref.BooleanRef(), continuation))
            }
            item.progress = 0
            setState(DownloadStatus.DOWNLOADING)
            // For example, item id 42 of type VIDEO downloads to "download-42.mp4"; any other type
            // gets mp3.
            val ext = if (item.type == MediaFormat.VIDEO) "mp4" else "mp3"
            download(url, "download-${item.id}.$ext")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.e(e, "\"${item.title}\" failed")
            setState(DownloadStatus.FAILED)
        }
    }

    /**
     * The converter's player reports here (ConversionCallback), so that a cancel stops it. A player
     * of an earlier run, or of a canceled task, is stopped at once and its report dropped (false).
     */
    fun attachConverter(from: Continuation<*>, player: GeckoPlayer): Boolean {
        val view = player.geckoView
        // The identity check fails for a continuation from an earlier run, because retry replaces
        // converting.
        if (canceled || from !== converting) {
            view.post {
                view.stopLoading()
                view.loadUrl("about:blank")
            }
            return false
        }
        webView = view
        return true
    }

    /** The media scan's result (MediaScanCompletionListener); a canceled item stays canceled. */
    fun updateState(state: DownloadStatus) {
        if (!canceled) setState(state)
    }

    /**
     * Only CANCELED or FAILED items restart; in other states nothing happens. For a CANCELED item,
     * cancel(true) resets the canceled flag so the new run's converter and scan are accepted.
     */
    fun retry() {
        log.d("Will retry \"${item.title}\" state=${item.state.name}")

        when (item.state) {
            DownloadStatus.CANCELED, DownloadStatus.FAILED -> {
                cancel(true)
                job = CoroutineScope(Dispatchers.IO).launch {
                    retryTask(this)
                }
            }
            else -> {}
        }
    }

    /**
     * Calls onProgress only when the percent changes, on the download's IO thread.
     */
    private fun updateProgress(progress: Int) {
        if (item.progress != progress) {
            val id = item.id
            item.progress = progress
            onProgress.invoke(id)
        }
    }

    /**
     * A repeated state is a no-op, so listeners hear each transition once. onStateChanged runs on
     * the caller's thread; only the log line is posted to the main thread.
     */
    private fun setState(state: DownloadStatus) {
        if (item.state == state) return
        item.state = state
        onStateChanged.invoke(item.id)
        Handler(Looper.getMainLooper()).post {
            log.d("State changed to ${state.name}")
        }
    }

    companion object {
        @SuppressLint("NewApi")
        fun resolveFilePath(context: Context, uri: Uri): String? {
            var cursor: Cursor? = null
            var uri: Uri? = uri
            var whereClause: String? = null
            var selectionArgs: Array<String>? = null
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents" == uri?.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // For example, the id "primary:Music/a.mp3" splits into "primary" and
                    // "Music/a.mp3", giving the external storage directory + "/Music/a.mp3".
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else if ("com.android.providers.downloads.documents" == uri?.authority) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // The document id is appended as a number to the public downloads Uri; a
                    // non-numeric id throws NumberFormatException here, outside the try below.
                    uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(
                            id
                        )
                    )
                } else if ("com.android.providers.media.documents" == uri?.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    // For example, "audio:123" selects the audio collection and the row whose _id
                    // is 123; the Images _ID constant is the shared BaseColumns column name.
                    val type = split[0]
                    if ("image" == type) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    whereClause = MediaStore.Images.Media._ID + "=?"
                    selectionArgs = arrayOf(split[1])
                }
            }
            if ("content".equals(uri?.scheme, ignoreCase = true)) {
                if ("com.google.android.apps.photos.content" == uri?.authority) {
                    // This authority returns its last path segment without a query.
                    return uri.lastPathSegment
                }
                val projection =
                    arrayOf(MediaStore.Images.Media.DATA)
                try {
                    cursor = context.contentResolver.query(
                        uri!!, projection, whereClause, selectionArgs, null)
                    // A missing DATA column or a null cursor throws inside the try, so the method
                    // logs it and returns null.
                    val column_index = cursor!!.getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                finally {
                    cursor?.close()
                }
            } else if ("file".equals(uri?.scheme, ignoreCase = true)) {
                return uri?.path
            }
            return null
        }
    }
}
