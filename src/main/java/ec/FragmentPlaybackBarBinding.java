/*
 * Holds the playback bar's views, passed in already found. It carries both a play and a pause
 * button, and an actionLoader beside an actionBackground, so the code using it chooses which of
 * them to show for the player's state. progressBar is a separate view from that loader.
 */
package ec;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of fragment_playback_bar that PlaybackBarFragment uses. */
public final class FragmentPlaybackBarBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView actionBackground;
    public final ProgressBar actionLoader;
    public final TextView artistTitle;
    public final ImageView image;
    public final ImageView pauseButton;
    public final ImageView playButton;
    public final ProgressBar progressBar;
    public final TextView title;

    public FragmentPlaybackBarBinding(LinearLayout root, ImageView actionBackground, ProgressBar actionLoader,
            TextView artistTitle, ImageView image, ImageView pauseButton, ImageView playButton, ProgressBar progressBar,
            TextView title) {
        this.root = root;
        this.actionBackground = actionBackground;
        this.actionLoader = actionLoader;
        this.artistTitle = artistTitle;
        this.image = image;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.title = title;
    }

    /**
     * Declared to return View rather than LinearLayout, so callers that need the layout type read
     * the root field instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
