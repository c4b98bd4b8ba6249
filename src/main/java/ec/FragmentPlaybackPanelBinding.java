/*
 * Inflates the playback panel and finds each of its views by id in the constructor, so a binding
 * can come from inflate or from a root obtained elsewhere. Play and pause buttons and the
 * actionLoader are all held at once; which of them shows, and how the seek bar and the repeat and
 * shuffle buttons are wired, is left to the code using the binding.
 */
package ec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import mp3.tubeplay.descargar.R;

/** The views of fragment_playback_panel that PlaybackPanelFragment uses. */
public final class FragmentPlaybackPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView image;
    public final TextView title;
    public final TextView artistTitle;
    public final SeekBar seekBar;
    public final ProgressBar actionLoader;
    public final Button playButton;
    public final Button pauseButton;
    public final Button nextButton;
    public final Button previousButton;
    public final Button repeatButton;
    public final Button shuffleButton;

    /**
     * Each lookup searches the whole tree under root; an id missing from the layout leaves its
     * field null rather than failing here.
     */
    public FragmentPlaybackPanelBinding(LinearLayout root) {
        this.root = root;
        this.image = root.findViewById(R.id.image);
        this.title = root.findViewById(R.id.title);
        this.artistTitle = root.findViewById(R.id.artistTitle);
        this.seekBar = root.findViewById(R.id.seekBar);
        this.actionLoader = root.findViewById(R.id.actionLoader);
        this.playButton = root.findViewById(R.id.playButton);
        this.pauseButton = root.findViewById(R.id.pauseButton);
        this.nextButton = root.findViewById(R.id.nextButton);
        this.previousButton = root.findViewById(R.id.previousButton);
        this.repeatButton = root.findViewById(R.id.repeatButton);
        this.shuffleButton = root.findViewById(R.id.shuffleButton);
    }

    /**
     * Inflates without attaching, so parent only gives layout parameters and the caller adds the
     * root; a layout whose root is not a LinearLayout fails the cast.
     */
    public static FragmentPlaybackPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentPlaybackPanelBinding(
                (LinearLayout) inflater.inflate(R.layout.fragment_playback_panel, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
