package app.downloader;

import core.UnitValue;

import functions.UnaryFunction;

import runtime.FunctionReference;

/**
 * Bound reference to DownloadManager.onItemStateChanged. The id is read, but the whole visible
 * list is republished.
 */
public final class ItemStateChangedRef extends FunctionReference implements UnaryFunction {
    public ItemStateChangedRef(DownloadManager downloadManager) {
        super(downloadManager, DownloadManager.class, "onItemStateChanged", "onItemStateChanged(J)V");
    }

    @Override
    public Object invoke(Object obj) {
        long j = ((Number) obj).longValue();

        DownloadManager downloadManager = (DownloadManager) this.receiver;
        // Locks the manager, then itemsLiveData. Code taking both locks in the opposite order
        // could deadlock with this.
        synchronized (downloadManager) {
            synchronized (downloadManager.itemsLiveData) {
                downloadManager.itemsLiveData.k(
                        downloadManager.collectItems()
                );
            }
        }
        return UnitValue.INSTANCE;
    }
}
