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

class LoadMediasCoroutine(val fragment: HomeFragment): suspend (CoroutineScope) -> Unit {
    /**
     * Builds the list for the fragment's mediaType, then hands it to the main thread. The queries
     * and network call run on the caller's dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val list = ArrayList<MediaItem>()
        when (fragment.mediaType){
            "audio_downloads" -> {
                val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                // Only rows flagged as music are returned, newest first.
                val mCursor = fragment.contextHolder.context.contentResolver.query(contentUri,null,
                    MediaStore.Audio.Media.IS_MUSIC + "!=0",null," date_added DESC")
                val songs = ArrayList<LocalSong>()
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        val idIndex = mCursor.getColumnIndex(MediaStore.MediaColumns._ID)
                        val id = if (mCursor.isNull(idIndex)) null else mCursor.getString(idIndex)
                        val dataIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        val data = if (mCursor.isNull(dataIndex)) null else mCursor.getString(dataIndex)
                        val nameIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                        val name = if (mCursor.isNull(nameIndex)) null else mCursor.getString(nameIndex)
                        val artistIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.ARTIST)
                        val artist = if (mCursor.isNull(artistIndex)) null else mCursor.getString(artistIndex)
                        val albumIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)
                        val album = if (mCursor.isNull(albumIndex)) null else mCursor.getString(albumIndex)
                        val albumIdIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
                        val albumId = if (mCursor.isNull(albumIdIndex)) null else mCursor.getString(albumIdIndex)
                        val durationIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                        val duration = if (mCursor.isNull(durationIndex)) null else mCursor.getLong(durationIndex)
                        // rows without id or file path are skipped
                        if (id != null && data != null) {
                            // A missing name becomes "", while artist, duration and albumId stay
                            // null.
                            songs.add(LocalSong(id, name ?: "", artist, duration, albumId, data))
                        }
                    }
                    mCursor.close()
                }
                list.addAll(songs.toList())
            }
            "video_downloads" -> {
                // With no host activity this branch adds nothing, and an empty list is still
                // posted.
                fragment.activity?.apply {
                    // API 29 and up reads the public Downloads directory; older versions use
                    // StoragePaths.downloadDirectory.
                    val folder = if (Build.VERSION.SDK_INT >= 29)
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                    else StoragePaths.downloadDirectory
                    // Keeps rows with a non-empty title whose path contains the folder anywhere.
                    // For example, the folder ".../Download" also matches
                    // ".../Download/sub/a.mp4".
                    val query = "title!='' AND ${MediaStore.MediaColumns.DATA} LIKE '%$folder%'"
                    val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    val mCursor = contentResolver.query(contentUri, null,
                        query,null," date_added DESC")
                    val videos = ArrayList<FileItem>()
                    if (mCursor != null) {
                        while (mCursor.moveToNext()) {
                            val idIndex = mCursor.getColumnIndex(MediaStore.MediaColumns._ID)
                            val id = if (mCursor.isNull(idIndex)) null else mCursor.getString(idIndex)
                            val dataIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                            val data = if (mCursor.isNull(dataIndex)) null else mCursor.getString(dataIndex)
                            val titleIndex = mCursor.getColumnIndex(MediaStore.MediaColumns.TITLE)
                            val title = if (mCursor.isNull(titleIndex)) null else mCursor.getString(titleIndex)
                            val durationIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                            val duration = if (mCursor.isNull(durationIndex)) null else mCursor.getLong(durationIndex)
                            // rows without id or file path are skipped
                            if (id != null && data != null) {
                                videos.add(FileItem(id, title.orEmpty(), duration, data))
                            }
                        }
                        mCursor.close()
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
                // A missing configuration sends "" as the playlist. Any failure is only printed,
                // leaving the list empty.
                try {
                    Timber.tag("HomeFragment").d("main playlist is \"${fragment.apiService.response?.media?.configuration?.mainPlaylist ?: ""}\"")
                    list.addAll(SearchRepository.collectVideos(fragment.searchRepository, fragment.apiService.response?.media?.configuration?.mainPlaylist ?: "").items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The adapter is touched only on the main thread.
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
            fragment.adapter.notifyItemRangeRemoved(0, removed)
            fragment.adapter.items.addAll(list)
            // Re-applies the current metadata, which may be null, to the items just added.
            fragment.updateCurrentAudio(fragment.getPlaybackViewModel().metadata.value, false)
            fragment.adapter.notifyItemRangeInserted(0, list.size)
        }

    }
}
