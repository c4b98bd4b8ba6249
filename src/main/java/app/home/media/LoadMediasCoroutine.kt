/*
 * Loads the home list from one of four sources, chosen by the fragment's mediaType string: music
 * rows from MediaStore, videos under the downloads folder, ringtones from the cached API response,
 * or, for any other value, the videos of the configured main playlist. The loader builds a fresh
 * list. It then hands the list to UpdateMediaListCoroutine on the main dispatcher, which swaps it
 * into the fragment's adapter and re-marks the current audio. A load that finds nothing or fails
 * still clears the adapter.
 */
package app.home.media

import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.ads.StoragePaths
import app.media.FileItem
import app.media.LocalSong
import app.media.MediaItem
import app.media.RemoteSong
import app.stream.SearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment
import timber.log.Timber

/**
 * Implements a suspend function type that takes the scope, so an instance can be passed where such
 * a suspend block is expected; the scope is used only to post the adapter update.
 */
class LoadMediasCoroutine(val fragment: HomeFragment): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays empty when a branch finds nothing, the activity is gone or the playlist fetch
        // throws.
        val list = ArrayList<MediaItem>()
        when (fragment.mediaType){
            "audio_downloads" -> {
                // Only rows flagged as music are kept, newest first by date_added.
                val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                val cursor = fragment.contextHolder.context.contentResolver.query(contentUri,null,
                    MediaStore.Audio.Media.IS_MUSIC + "!=0",null," date_added DESC")
                val songs = ArrayList<LocalSong>()
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Each column is checked with isNull first, so an SQL NULL becomes a
                        // Kotlin null rather than zero or an empty string.
                        val idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                        val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                        val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        val data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                        val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                        val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        val artistIndex = cursor.getColumnIndex(MediaStore.MediaColumns.ARTIST)
                        val artist = if (cursor.isNull(artistIndex)) null else cursor.getString(artistIndex)
                        val albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)
                        val album = if (cursor.isNull(albumIndex)) null else cursor.getString(albumIndex)
                        val albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
                        val albumId = if (cursor.isNull(albumIdIndex)) null else cursor.getString(albumIdIndex)
                        val durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                        val duration = if (cursor.isNull(durationIndex)) null else cursor.getLong(durationIndex)
                        // rows without id or file path are skipped
                        if (id != null && data != null) {
                            // A missing display name becomes an empty string, while artist,
                            // duration and album id may stay null.
                            songs.add(LocalSong(id, name ?: "", artist, duration, albumId, data))
                        }
                    }
                    cursor.close()
                }
                list.addAll(songs.toList())
            }
            "video_downloads" -> {
                // With no activity the whole branch is skipped and the list stays empty.
                fragment.activity?.apply {
                    // From Android 10 (Q) on, the public Downloads directory is used; older
                    // versions use StoragePaths.downloadDirectory.
                    val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                    else StoragePaths.downloadDirectory
                    // Keeps videos with a non-empty title whose path contains the folder anywhere;
                    // for example, /storage/emulated/0/Download matches
                    // /storage/emulated/0/Download/clip.mp4.
                    val query = "title!='' AND ${MediaStore.MediaColumns.DATA} LIKE '%$folder%'"
                    val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    val cursor = contentResolver.query(contentUri, null,
                        query,null," date_added DESC")
                    val videos = ArrayList<FileItem>()
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            val idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                            val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                            val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                            val data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                            val titleIndex = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)
                            val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                            val durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                            val duration = if (cursor.isNull(durationIndex)) null else cursor.getLong(durationIndex)
                            // rows without id or file path are skipped
                            if (id != null && data != null) {
                                // A null title becomes an empty string, and the duration may be
                                // null.
                                videos.add(FileItem(id, title.orEmpty(), duration, data))
                            }
                        }
                        cursor.close()
                    }
                    list.addAll(videos.toList())
                }
            }
            "ringtones" -> {
                list.clear()
                // Requires the response to carry a ringtone list, or the !! throws. The ringtone's
                // id is the video id that playback and downloads resolve.
                fragment.apiService.response?.media?.ringtones!!.forEach { list.add(RemoteSong(it.id ?: "",it.title ?: "", it.uploaderTitle ?: "", null, it.thumbnailUrl ?: "", true))  }
            }
            else -> {
                try {
                    Timber.tag("HomeFragment").d("main playlist is \"${fragment.apiService.response?.media?.configuration?.mainPlaylist ?: ""}\"")
                    // The playlist id falls back to an empty string when any part of the response
                    // is missing, and only the items of the collected result are added.
                    list.addAll(SearchRepository.collectVideos(fragment.searchRepository, fragment.apiService.response?.media?.configuration?.mainPlaylist ?: "").items)
                } catch (e: Exception) {
                    // The failure is printed and swallowed, so the adapter still gets cleared and
                    // stays empty.
                    e.printStackTrace()
                }
            }
        }

        // Adapter changes are posted to the main dispatcher because views may only be touched on
        // the UI thread; the queries above run in whatever context invoked this loader.
        scope.launch(Dispatchers.Main) {
            UpdateMediaListCoroutine(fragment, list).invoke()
        }
    }

    class UpdateMediaListCoroutine(val fragment: HomeFragment, val list: List<MediaItem>) : () -> Unit {
        override fun invoke() {
            // The list replaces what the adapter holds, so a re-created view does not repeat the
            // rows.
            val removed = fragment.adapter.items.size
            fragment.adapter.items.clear()
            // The old size is taken before clearing; for example, 5 old rows and 3 new ones give a
            // removal at 0 of 5 rows, then an insertion at 0 of 3.
            fragment.adapter.notifyItemRangeRemoved(0, removed)
            fragment.adapter.items.addAll(list)
            // Runs after the new rows are in the adapter but before the insertion is announced, so
            // the current playback metadata is applied to the new rows.
            fragment.updateCurrentAudio(fragment.getPlaybackViewModel().metadata.value, false)
            fragment.adapter.notifyItemRangeInserted(0, list.size)
        }

    }
}
