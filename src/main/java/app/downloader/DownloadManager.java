package app.downloader;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;

import app.stream.SearchRepository;

import app.media.RemoteSong;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the download tasks by item id and publishes the list of their visible items.
 * [currentItem] is the item that is currently being processed, if any.
 */

public final class DownloadManager {

    public final ApiService repository;
    public final HashMap<Long, DownloadTask> itemsById;
    public final MutableLiveData itemsView;
    public final MutableLiveData<List<DownloaderItem>> itemsLiveData;

    /**
     * Static, so ids are shared by every DownloadManager instance.
     */
    public static long nextItemId;
    public final Timber.Tree logger;
    public final Context context;
    public DownloaderItem currentItem;


    /**
     * Returns the non-hidden items in HashMap iteration order, so the order is not stable. It also
     * recomputes currentItem as a side effect.
     */
    public ArrayList<DownloaderItem> collectItems() {
        DownloaderItem currentItem = null;
        ArrayList<DownloaderItem> list = new ArrayList<>();
        synchronized (itemsById) {
            for (Map.Entry<Long, DownloadTask> entry : itemsById.entrySet()) {
                long id = entry.getKey();
                DownloaderItem item = entry.getValue().item;
                if (!item.isHidden) {
                    DownloadStatus state = item.state;
                    // The last unfinished item in iteration order becomes the first candidate.
                    if (state == DownloadStatus.COMPLETED || state == DownloadStatus.FAILED || state == DownloadStatus.CANCELED) {
                        // skip
                    } else {
                        currentItem = item;
                    }
                    list.add(item);
                }
            }
            if (currentItem == null) {
                // skip
            } else {
                DownloadStatus state = currentItem.state;
                // If that candidate is neither downloading nor converting, the first DOWNLOADING
                // item wins. Failing that, the last CONVERTING item wins.
                if (state != DownloadStatus.DOWNLOADING && state != DownloadStatus.CONVERTING) {
                    // find a better active item
                    for (DownloaderItem activeItem : list) {
                        if (!activeItem.isHidden) {
                            DownloadStatus activeState = activeItem.state;
                            if (activeState == DownloadStatus.DOWNLOADING) {
                                currentItem = activeItem;
                                break;
                            } else if (activeState == DownloadStatus.CONVERTING) {
                                currentItem = activeItem;
                            }
                        }
                    }
                }
            }
        }
        // Assigned after the itemsById lock is released. It is null when every visible item is
        // finished.
        this.currentItem = currentItem;
        return list;
    }


    public DownloadManager(Context context, SearchRepository searchRepository, ApiService repository) {
        this.context = context;
        this.repository = repository;

        logger = Timber.tag("DownloaderService");
        itemsById = new HashMap<>();

        // One instance is stored under both names.
        MutableLiveData mutableLiveData = new MutableLiveData();
        itemsLiveData = mutableLiveData;
        itemsView = mutableLiveData;

    }

    /**
     * Adds a download of the remote item (type 1: the audio as MP3, 2: the video as MP4), publishes
     * the list with it and starts its task.
     */
    public DownloaderItem add(RemoteSong remote, int type) {
        synchronized (this) {
            DownloaderItem item = new DownloaderItem(nextItemId++, remote, new ItemSource(remote.remoteId), type,
                    remote.title, remote.artistTitle, remote.coverUrl, remote.ringtone);
            DownloadTask task = new DownloadTask(this, item, new ItemStateChangedRef(this), new ItemProgressChangedRef(this));
            synchronized (itemsById) {
                itemsById.put(item.id, task);
            }
            publish();
            task.start();
            return item;
        }
    }

    /** Runs a failed or canceled download again. */
    public void retry(long id) {
        DownloadTask task = task(id);
        if (task != null) {
            task.retry();
        }
    }

    /** Cancels a download under way; its converter page stops too. */
    public void cancel(long id) {
        DownloadTask task = task(id);
        if (task != null) {
            task.cancel(false);
        }
    }

    /** Hides the finished (completed, failed or canceled) items from the list. */
    public void clearFinished() {
        synchronized (this) {
            synchronized (itemsById) {
                for (DownloadTask task : itemsById.values()) {
                    DownloadStatus state = task.item.state;
                    if (state == DownloadStatus.COMPLETED || state == DownloadStatus.FAILED || state == DownloadStatus.CANCELED) {
                        task.item.isHidden = true;
                    }
                }
            }
            publish();
        }
    }

    private DownloadTask task(long id) {
        synchronized (this) {
            synchronized (itemsById) {
                return itemsById.get(id);
            }
        }
    }

    /** Posts the visible items (which also sets currentItem); the lock order is the Refs' one. */
    private void publish() {
        synchronized (this) {
            synchronized (itemsLiveData) {
                itemsLiveData.postValue(collectItems());
            }
        }
    }

}
