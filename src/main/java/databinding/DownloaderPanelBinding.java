/*
 * Holds the downloader panel's views, passed in already found; getRoot returns root. emptyLayout
 * and recyclerView are separate views, so the code using this binding shows one and hides the
 * other for an empty or filled list, and wires the clear and downloads buttons.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** fragment_downloader_panel: the clear and downloads buttons, the list and its empty layout. */
public final class DownloaderPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView clearButton;
    public final LinearLayout downloadsButton;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;

    public DownloaderPanelBinding(LinearLayout root, TextView clearButton, LinearLayout downloadsButton,
            RelativeLayout emptyLayout, RecyclerView recyclerView) {
        this.root = root;
        this.clearButton = clearButton;
        this.downloadsButton = downloadsButton;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
