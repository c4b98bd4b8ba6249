/*
 * Carries out the choice made in a media row's options popup. The menu id is compared against
 * download audio, download video, play and queue, in that order. Each matching branch acts only
 * for the item types it supports and returns true. A null menu item or any other id returns false,
 * so the event is not consumed. An action silently does nothing when the view model or handler it
 * needs is null.
 */
package adapters;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import playback.QueueResultCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.media.AudioItem;
import app.media.FileItem;
import app.media.MediaItem;
import app.media.RemoteSong;

import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

public final class MediaOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MediaAdapter adapter;
    public final MediaItem item;

    public MediaOptionsMenuListener(MediaItem mediaItem, MediaAdapter mediaAdapter) {
        this.item = mediaItem;
        this.adapter = mediaAdapter;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        Integer itemId;
        if (menuItem != null) {
            itemId = Integer.valueOf(menuItem.getItemId());
        } else {
            itemId = null;
        }
        MediaItem mediaItem = this.item;
        MediaAdapter mediaAdapter = this.adapter;
        int downloadAudioId = R.id.download_audio;
        if (itemId == null || itemId.intValue() != downloadAudioId) {
            int downloadVideoId = R.id.download_video;
            if (itemId == null || itemId.intValue() != downloadVideoId) {
                int playId = R.id.play;
                if (itemId == null || itemId.intValue() != playId) {
                    int queueId = R.id.queue;
                    if (itemId == null || itemId.intValue() != queueId) {
                        return false;
                    }
                    // Queueing sends the custom action "queue" through the playback media browser,
                    // with the audio under the key "audio". The audio item must therefore be
                    // Parcelable, and the result goes to QueueResultCallback.
                    if (mediaItem instanceof AudioItem) {
                        PlaybackViewModel playbackViewModel = mediaAdapter.playbackViewModel;
                        if (playbackViewModel != null) {
                            AudioItem audio = (AudioItem) mediaItem;
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("audio", audio);
                            playbackViewModel.musicConnection.browser.sendCustomAction("queue", bundle, new QueueResultCallback());
                        }
                    }
                    return true;
                }
                // Play starts an AudioItem in the app or passes a FileItem to openFile for an
                // external viewer.
                if (mediaItem instanceof AudioItem) {
                    PlaybackViewModel playbackViewModel = mediaAdapter.playbackViewModel;
                    if (playbackViewModel != null) {
                        playbackViewModel.playAudio((AudioItem) mediaItem);
                    }
                } else if (mediaItem instanceof FileItem) {
                    mediaAdapter.openFile((FileItem) mediaItem);
                }
                return true;
            }
            // Download video starts at once with second argument 2, unlike download audio, which
            // goes through the action handler and uses argument 1.
            if (mediaItem instanceof RemoteSong) {
                DownloaderViewModel downloaderViewModel = mediaAdapter.downloaderViewModel;
                if (downloaderViewModel != null) {
                    downloaderViewModel.startDownload((RemoteSong) mediaItem, 2);
                }
            }
            return true;
        } else if (mediaItem instanceof RemoteSong) {
            Function1<Function0<Unit>, Unit> actionHandler = mediaAdapter.actionHandler;
            if (actionHandler != null) {
                actionHandler.invoke(new DownloadAudioAction(mediaItem, mediaAdapter));
            }
            return true;
        } else {
            return true;
        }
    }
}
