package app.downloader;

import core.UnitValue;

import functions.UnaryFunction;

import runtime.FunctionReference;

/**
 * Bound reference to DownloadManager.onItemProgressChanged. The id is read, but the whole visible
 * list is republished.
 */
public final class ItemProgressChangedRef extends FunctionReference implements UnaryFunction {
    public ItemProgressChangedRef(DownloadManager downloadManager) {
        super(downloadManager, DownloadManager.class, "onItemProgressChanged", "onItemProgressChanged(J)V");
    }

    @Override
    public Object invoke(Object obj) {
        long j = ((Number) obj).longValue();

        DownloadManager downloadManager = (DownloadManager) this.receiver;
        // Same lock order as ItemStateChangedRef: manager first, then itemsLiveData.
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
