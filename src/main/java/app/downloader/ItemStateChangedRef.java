/*
 * Kotlin function reference bound to the download manager, invoked with an item id whenever an
 * item's state changes, for example from ConversionCallback.
 */
package app.downloader;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemStateChangedRef extends FunctionReferenceImpl implements Function1 {
    public ItemStateChangedRef(DownloadManager downloadManager) {
        super(1, downloadManager, DownloadManager.class, "onItemStateChanged", "onItemStateChanged(J)V", 0);
    }

    @Override
    public Object invoke(Object itemId) {
        // The id is unboxed from any Number, though the whole visible list is republished
        // regardless of which item changed.
        long id = ((Number) itemId).longValue();

        DownloadManager downloadManager = (DownloadManager) this.receiver;
        // Locks in the same order as publish, manager then LiveData, before posting a fresh
        // collectItems result.
        synchronized (downloadManager) {
            synchronized (downloadManager.itemsLiveData) {
                downloadManager.itemsLiveData.postValue(
                        downloadManager.collectItems()
                );
            }
        }
        return Unit.INSTANCE;
    }
}
