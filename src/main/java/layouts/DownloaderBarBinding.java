/*
 * Holds the downloader bar's views, passed in already found; getRoot returns root. The bar carries
 * both a spinner and a determinate bar with its percent text, so the code using it shows one or
 * the other depending on whether a progress value is known, and writes the current download's line
 * into descriptionText.
 */
package layouts;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** fragment_downloader_bar: the current download's line, its spinner, percent and bar. */
public final class DownloaderBarBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView descriptionText;
    public final RelativeLayout layout;
    /** downloader_progress: the spinner shown while the progress is unknown. */
    public final ProgressBar progressSpinner;
    /** downloader_progress_bar: the 0-100 bar. */
    public final ProgressBar progressBar;
    public final TextView progressText;

    public DownloaderBarBinding(RelativeLayout root, TextView descriptionText, RelativeLayout layout,
            ProgressBar progressSpinner, ProgressBar progressBar, TextView progressText) {
        this.root = root;
        this.descriptionText = descriptionText;
        this.layout = layout;
        this.progressSpinner = progressSpinner;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
