/*
 * Kotlin function reference bound to the download manager that, when invoked with an item id,
 * republishes the manager's whole visible item list.
 */
package app.downloader;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemProgressChangedRef extends FunctionReferenceImpl implements Function1 {
    public ItemProgressChangedRef(DownloadManager downloadManager) {
        // Arity 1, the manager as bound receiver, and the reference's name and JVM signature as
        // metadata.
        super(1, downloadManager, DownloadManager.class, "onItemProgressChanged", "onItemProgressChanged(J)V", 0);
    }

    @Override
    public Object invoke(Object itemId) {
        long id = ((Number) itemId).longValue();

        DownloadManager downloadManager = (DownloadManager) this.receiver;
        // The manager lock is taken before the LiveData lock, the same order publish uses, so
        // these paths cannot deadlock each other; collectItems also refreshes currentItem.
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
