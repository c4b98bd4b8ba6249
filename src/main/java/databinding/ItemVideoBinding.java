/*
 * Holds one video row's views, passed in already found; getRoot returns the row. It has the same
 * fields as ItemAudioBinding, so one piece of filling code fits both rows.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** A media list row of item_video: its image, title, subtitle and options icon. */
public final class ItemVideoBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView artistTitle;
    public final ImageView image;
    public final ImageView options;
    public final TextView title;

    public ItemVideoBinding(LinearLayout root, TextView artistTitle, ImageView image, ImageView options, TextView title) {
        this.root = root;
        this.artistTitle = artistTitle;
        this.image = image;
        this.options = options;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
