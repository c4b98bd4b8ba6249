/*
 * Holds the downloads screen's views: for each of the Audios and Videos tabs a button row with its
 * icon and text, plus the ViewPager2 that shows the pages. The views come in already found and
 * getRoot returns root. Switching tabs and pages and restyling the icons and texts is done by the
 * code that owns this binding.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** fragment_downloads: the Audios and Videos tabs over their pager. */
public final class DownloadsBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout audiosButton;
    public final ImageView audiosIcon;
    public final TextView audiosText;
    public final ViewPager2 pager;
    public final LinearLayout videosButton;
    public final ImageView videosIcon;
    public final TextView videosText;

    public DownloadsBinding(LinearLayout root, LinearLayout audiosButton, ImageView audiosIcon, TextView audiosText,
            ViewPager2 pager, LinearLayout videosButton, ImageView videosIcon, TextView videosText) {
        this.root = root;
        this.audiosButton = audiosButton;
        this.audiosIcon = audiosIcon;
        this.audiosText = audiosText;
        this.pager = pager;
        this.videosButton = videosButton;
        this.videosIcon = videosIcon;
        this.videosText = videosText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
