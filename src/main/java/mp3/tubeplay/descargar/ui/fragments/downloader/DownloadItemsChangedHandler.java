/*
 * Adapts the fragment's downloads observer to a one-argument Kotlin function. invoke casts the
 * emitted value to a List and passes it, together with the fragment given to the constructor, to
 * DownloaderBarFragment.renderDownloadItems, then returns Unit.
 */
package mp3.tubeplay.descargar.ui.fragments.downloader;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DownloadItemsChangedHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object items) {
        List list = (List) items;
        DownloaderBarFragment.renderDownloadItems((DownloaderBarFragment) this.receiver, list);
        return Unit.INSTANCE;
    }

    public DownloadItemsChangedHandler(Object fragment) {
        super(1, fragment, DownloaderBarFragment.class, "onDownloadItemsChanged", "onDownloadItemsChanged(Ljava/util/List;)V", 0);
    }
}
