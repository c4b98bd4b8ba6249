/*
 * Carries out the action chosen in a download row's popup menu for the one item captured when the
 * menu was built. The menu item ID selects the branch: open the matching downloads screen, cancel
 * the running task, retry, play the scanned track, or add it to the playback queue through the
 * media browser. Every recognised ID returns true, even when a missing view model or track means
 * nothing happens; unknown IDs and a null menu item return false.
 */
package adapters;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.downloader.DownloadManager;
import app.downloader.DownloadTask;
import app.downloader.DownloaderItem;
import timber.log.Timber;
import app.media.LocalSong;
import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;
import playback.QueueResultCallback;

public final class MenuItemActionListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloaderItem item;
    public final DownloaderAdapter adapter;

    public MenuItemActionListener(DownloaderItem item, DownloaderAdapter downloaderAdapter) {
        this.item = item;
        this.adapter = downloaderAdapter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A null menu item leaves itemId null, which fails every comparison below and returns
        // false.
        Integer itemId = null;
        if (menuItem != null) {
            itemId = Integer.valueOf(menuItem.getItemId());
        }
        if (itemId == null || itemId.intValue() != R.id.downloads) {
            if (itemId == null || itemId.intValue() != R.id.cancel) {
                if (itemId == null || itemId.intValue() != R.id.retry) {
                    if (itemId == null || itemId.intValue() != R.id.play) {
                        if (itemId == null || itemId.intValue() != R.id.queue) {
                            return false;
                        }
                        // Queue sends a "queue" custom action through the media browser with the
                        // track under the key "audio"; QueueResultCallback receives the outcome.
                        LocalSong localSong = this.item.scannedTrack;
                        if (localSong != null) {
                            PlaybackViewModel playbackViewModel = this.adapter.playbackViewModel;
                            if (playbackViewModel != null) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("audio", localSong);
                                playbackViewModel.musicConnection.browser.sendCustomAction("queue", bundle, new QueueResultCallback());
                            }
                        }
                        // True marks the click as handled even when there was no track or view
                        // model to act on.
                        return true;
                    }
                    LocalSong localSong = this.item.scannedTrack;
                    if (localSong != null) {
                        PlaybackViewModel playbackViewModel = this.adapter.playbackViewModel;
                        if (playbackViewModel != null) {
                            playbackViewModel.playAudio(localSong);
                        }
                    }
                    return true;
                }
                // The log records the item id and whether a download view model exists, since
                // without one retry does nothing.
                Timber.d("Clicked on retry, #" + this.item.id + " vm=" + (this.adapter.downloaderViewModel != null));
                DownloaderViewModel downloaderViewModel = this.adapter.downloaderViewModel;
                if (downloaderViewModel != null) {
                    downloaderViewModel.retryProcess(this.item.id);
                }
                return true;
            }
            Timber.d("Clicked on cancel, #" + this.item.id + " vm=" + (this.adapter.downloaderViewModel != null));
            DownloaderViewModel downloaderViewModel = this.adapter.downloaderViewModel;
            if (downloaderViewModel != null) {
                long id = this.item.id;
                DownloadManager downloadManager = downloaderViewModel.downloadManager;
                // Cancel the running task for this item, if any.
                synchronized (downloadManager) {
                    synchronized (downloadManager.itemsById) {
                        DownloadTask task = downloadManager.itemsById.get(id);
                        if (task != null) {
                            task.cancel(false);
                        }
                    }
                }
            }
            return true;
        } else if (this.item.type == 2) {
            this.adapter.mainActivity.navigator.openDownloads("video");
            this.adapter.mainActivity.navigator.hideDownloaderPanel();
            return true;
        } else if (this.item.type != 1) {
            return true;
        } else {
            this.adapter.mainActivity.navigator.openDownloads("audio");
            this.adapter.mainActivity.navigator.hideDownloaderPanel();
            return true;
        }
    }
}
