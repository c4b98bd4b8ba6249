/*
 * Looks up the panel's adapter when clicked, not at construction. A click before the adapter or
 * its view model exists therefore does nothing.
 */
package panel;

import android.view.View;

import adapters.DownloaderAdapter;
import mp3.tubeplay.descargar.ui.fragments.downloader.DownloaderPanelFragment;

/** The panel's clear button: hides the finished downloads through the panel's DownloaderViewModel. */
public final class ClearButtonClickListener implements View.OnClickListener {
    public final DownloaderPanelFragment fragment;

    public ClearButtonClickListener(DownloaderPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DownloaderAdapter adapter = fragment.getAdapter();
        if (adapter != null && adapter.downloaderViewModel != null) {
            // Clearing goes through the adapter's own view model, the same DownloadManager-backed
            // model that fills the list.
            adapter.downloaderViewModel.clearFinished();
        }
    }
}
