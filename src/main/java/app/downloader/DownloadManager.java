package app.downloader;

import android.content.Context;

import androidx.lifecycle.x_2;

import app.api.ApiService;

import app.stream.SearchRepository;

import logging.Logger;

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
    public final x_2 itemsView;
    public final x_2<List<DownloaderItem>> itemsLiveData;

    /**
     * Static, so ids are shared by every DownloadManager instance.
     */
    public static long nextItemId;
    public final Logger.LogSession logger;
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
                    for (Object activeItem : (ArrayList<DownloaderItem>) list) {
                        if (!((DownloaderItem) activeItem).isHidden) {
                            DownloadStatus activeState = ((DownloaderItem) activeItem).state;
                            if (activeState == DownloadStatus.DOWNLOADING) {
                                currentItem = (DownloaderItem) activeItem;
                                break;
                            } else if (activeState == DownloadStatus.CONVERTING) {
                                currentItem = (DownloaderItem) activeItem;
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


    public DownloadManager(Context context, SearchRepository listener, ApiService repository) {
        this.context = context;
        this.repository = repository;

        Logger.LogSession session = Logger.tag("DownloaderService");
        logger = session;
        itemsById = new HashMap<>();

        // One instance is stored under both names.
        x_2 mutableLiveData = new x_2();
        itemsLiveData = mutableLiveData;
        itemsView = mutableLiveData;

    }

}
