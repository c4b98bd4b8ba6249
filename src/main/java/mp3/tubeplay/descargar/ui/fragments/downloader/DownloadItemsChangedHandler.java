package mp3.tubeplay.descargar.ui.fragments.downloader;

import common.Unit;

import functions.UnaryFunction;

import java.util.List;

import intrinsics.FunctionReference;

/**
 * Turns each downloads-list emission into a renderDownloadItems call on the bound fragment and
 * returns Unit.
 */
public final class DownloadItemsChangedHandler extends FunctionReference implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        DownloaderBarFragment.renderDownloadItems((DownloaderBarFragment) this.receiver, list);
        return Unit.INSTANCE;
    }

    public DownloadItemsChangedHandler(Object obj) {
        super(obj, DownloaderBarFragment.class, "onDownloadItemsChanged", "onDownloadItemsChanged(Ljava/util/List;)V");
    }
}
