/*
 * Holds the views of one downloader row, handed in already found; nothing here inflates or looks
 * them up, and getRoot returns rootView, the row itself. stateDefault, stateProcessing and
 * stateCompleted are three separate blocks, so the code that fills the row decides which of them
 * shows, and it also sets the texts, image and options icon.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** item_drawer_downloader: a download row with its three state blocks, format and thumbnail. */
public final class DownloaderItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView artistTitle;
    public final TextView defaultText;
    public final ImageView image;
    public final ImageView options;
    public final TextView processText;
    public final LinearLayout stateCompleted;
    public final LinearLayout stateDefault;
    public final LinearLayout stateProcessing;
    public final TextView title;
    public final TextView typeText;

    /**
     * Stores each argument as given without checks, so a null view passed in stays null in its
     * field.
     */
    public DownloaderItemBinding(LinearLayout rootView, TextView artistTitle, TextView defaultText, ImageView image,
            ImageView options, TextView processText, LinearLayout stateCompleted, LinearLayout stateDefault,
            LinearLayout stateProcessing, TextView title, TextView typeText) {
        this.rootView = rootView;
        this.artistTitle = artistTitle;
        this.defaultText = defaultText;
        this.image = image;
        this.options = options;
        this.processText = processText;
        this.stateCompleted = stateCompleted;
        this.stateDefault = stateDefault;
        this.stateProcessing = stateProcessing;
        this.title = title;
        this.typeText = typeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
