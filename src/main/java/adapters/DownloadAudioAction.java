/*
 * Defers an audio download. The options menu wraps a remote song in this zero-argument function
 * and hands it to the adapter's action handler instead of downloading directly. Only when the
 * function is invoked does the download view model start a download, with second argument 1.
 */
package adapters;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.media.MediaItem;
import app.media.RemoteSong;

import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;

import kotlin.jvm.internal.Lambda;

public final class DownloadAudioAction extends Lambda implements Function0 {
    public final MediaAdapter adapter;
    public final MediaItem item;

    @Override
    public final Object invoke() {
        DownloaderViewModel downloaderViewModel = this.adapter.downloaderViewModel;
        if (downloaderViewModel != null) {
            // The cast requires a RemoteSong; the menu listener builds this action only for
            // RemoteSong items.
            downloaderViewModel.startDownload((RemoteSong) this.item, 1);
        }
        return Unit.INSTANCE;
    }

    public DownloadAudioAction(MediaItem mediaItem, MediaAdapter mediaAdapter) {
        // Arity 0 matches Function0.
        super(0);
        this.adapter = mediaAdapter;
        this.item = mediaItem;
    }
}
