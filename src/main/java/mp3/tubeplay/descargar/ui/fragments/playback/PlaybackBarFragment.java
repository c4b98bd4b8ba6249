/*
 * Drives the bar from three LiveData on the playback view model. Metadata fills the title,
 * subtitle and artwork. State toggles the loader and the play and pause buttons. Progress sets
 * primary and secondary progress on one bar. MetadataChangeListener, PlaybackStateListener and
 * ProgressListener, registered in onStart, reach the three static handlers. onViewCreated wires
 * click listeners and registers BarMetadataChangedHandler, BarPlaybackStateHandler and
 * BarProgressHandler with the view lifecycle. Each static handler ignores a null value and leaves
 * the views as they were, and inflateBinding builds the binding whose views they all read.
 */
package mp3.tubeplay.descargar.ui.fragments.playback;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.base.BaseViewModelFragment;
import app.viewmodel.LiveDataObserver;

import com.bumptech.glide.Glide;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ec.FragmentPlaybackBarBinding;

import androidx.viewbinding.ViewBinding;

import progress.PlaybackProgress;

import mp3.tubeplay.descargar.R;

import kotlin.jvm.internal.Intrinsics;

import playbackcontrols.BarMetadataChangedHandler;
import playbackcontrols.BarPlaybackStateHandler;
import playbackcontrols.BarProgressHandler;
import playbackcontrols.PauseButtonListener;
import playbackcontrols.PlayButtonListener;
import playbackcontrols.PlayClickListener;

/**
 * Bottom bar showing the current track's title, artist, artwork and progress, plus play, pause and
 * loading controls. The playback view model's LiveData drive all of it. Every handler re-reads
 * binding, because it is null while no view exists.
 */
public final class PlaybackBarFragment extends BaseViewModelFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Null metadata leaves the title, artist and artwork unchanged. The title comes from the
     * description's title and the artist line from its subtitle. The artwork loads from the icon
     * URI through Glide, whose request follows this fragment's lifecycle and caches both source
     * and transformed images on disk.
     */
    public static final void onCurrentAudioChanged(PlaybackBarFragment fragment, MediaMetadataCompat metadata) {
        if (metadata != null) {
            MediaDescriptionCompat description = metadata.getDescription();
            FragmentPlaybackBarBinding titleBinding = (FragmentPlaybackBarBinding) fragment.binding;
            TextView title = titleBinding == null ? null : titleBinding.title;
            if (title != null) {
                title.setText(description.getTitle());
            }
            FragmentPlaybackBarBinding artistBinding = (FragmentPlaybackBarBinding) fragment.binding;
            TextView artistTitle = artistBinding == null ? null : artistBinding.artistTitle;
            if (artistTitle != null) {
                artistTitle.setText(description.getSubtitle());
            }
            FragmentPlaybackBarBinding imageBinding = (FragmentPlaybackBarBinding) fragment.binding;
            if (imageBinding != null) {
                ImageView image = imageBinding.image;
                if (image != null) {
                    Glide.with(fragment).load(description.getIconUri()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(image);
                }
            }
        }
    }

    /**
     * Sets primary progress from progress.progress and secondary progress from bufferedProgress on
     * the same bar, so the buffered span shows behind the played one. Both values are used as
     * given, and ProgressBar clamps them to its range. A null progress changes nothing.
     */
    public static final void onPlaybackProgressChanged(PlaybackBarFragment fragment, PlaybackProgress progress) {
        if (progress == null) {
            return;
        }
        FragmentPlaybackBarBinding progressBinding = (FragmentPlaybackBarBinding) fragment.binding;
        ProgressBar progressBar = progressBinding == null ? null : progressBinding.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress.progress);
        }
        FragmentPlaybackBarBinding bufferedBinding = (FragmentPlaybackBarBinding) fragment.binding;
        ProgressBar bufferedBar = bufferedBinding == null ? null : bufferedBinding.progressBar;
        if (bufferedBar != null) {
            bufferedBar.setSecondaryProgress(progress.bufferedProgress);
        }
    }

    /**
     * Makes two separate choices from one state. First, BUFFERING and CONNECTING show the loader
     * and hide the action background, and every other state does the reverse. Second, BUFFERING
     * and PLAYING show pause, and every other state shows play. So CONNECTING gives loader plus
     * play, BUFFERING gives loader plus pause, and PAUSED gives background plus play. A null state
     * changes nothing.
     */
    public static final void onPlaybackStateChanged(PlaybackBarFragment fragment, PlaybackStateCompat playbackState) {
        if (playbackState != null) {
            int state = playbackState.getState();
            if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_CONNECTING) {
                FragmentPlaybackBarBinding loaderBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ProgressBar actionLoader = loaderBinding == null ? null : loaderBinding.actionLoader;
                if (actionLoader != null) {
                    actionLoader.setVisibility(View.VISIBLE);
                }
                FragmentPlaybackBarBinding backgroundBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ImageView actionBackground = backgroundBinding == null ? null : backgroundBinding.actionBackground;
                if (actionBackground != null) {
                    actionBackground.setVisibility(View.GONE);
                }
            } else {
                FragmentPlaybackBarBinding loaderBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ProgressBar actionLoader = loaderBinding == null ? null : loaderBinding.actionLoader;
                if (actionLoader != null) {
                    actionLoader.setVisibility(View.GONE);
                }
                FragmentPlaybackBarBinding backgroundBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ImageView actionBackground = backgroundBinding == null ? null : backgroundBinding.actionBackground;
                if (actionBackground != null) {
                    actionBackground.setVisibility(View.VISIBLE);
                }
            }
            if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                FragmentPlaybackBarBinding playBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ImageView playButton = playBinding == null ? null : playBinding.playButton;
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                FragmentPlaybackBarBinding pauseBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ImageView pauseButton = pauseBinding == null ? null : pauseBinding.pauseButton;
                if (pauseButton != null) {
                    pauseButton.setVisibility(View.VISIBLE);
                }
            } else {
                FragmentPlaybackBarBinding playBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ImageView playButton = playBinding == null ? null : playBinding.playButton;
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                FragmentPlaybackBarBinding pauseBinding = (FragmentPlaybackBarBinding) fragment.binding;
                ImageView pauseButton = pauseBinding == null ? null : pauseBinding.pauseButton;
                if (pauseButton != null) {
                    pauseButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the eight required children in a fixed order. id always holds the id last looked
     * up, so the exception below names the first missing child. The root must be a LinearLayout
     * for the binding's cast.
     */
    @Override  // app.ui.base.BaseViewModelFragment
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_playback_bar, group, false);
        int id = R.id.actionBackground;
        ImageView actionBackground = ViewBindings.findChildViewById(view, id);
        if (actionBackground != null) {
            id = R.id.actionLoader;
            ProgressBar actionLoader = ViewBindings.findChildViewById(view, id);
            if (actionLoader != null) {
                id = R.id.artistTitle;
                TextView artistTitle = ViewBindings.findChildViewById(view, id);
                if (artistTitle != null) {
                    id = R.id.image;
                    ImageView image = ViewBindings.findChildViewById(view, id);
                    if (image != null) {
                        id = R.id.pauseButton;
                        ImageView pauseButton = ViewBindings.findChildViewById(view, id);
                        if (pauseButton != null) {
                            id = R.id.playButton;
                            ImageView playButton = ViewBindings.findChildViewById(view, id);
                            if (playButton != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    id = R.id.title;
                                    TextView title = ViewBindings.findChildViewById(view, id);
                                    if (title != null) {
                                        return new FragmentPlaybackBarBinding(((LinearLayout) view), actionBackground, actionLoader, artistTitle, image, pauseButton, playButton, progressBar, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns that id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Each listener forwards to the matching static handler above, with this fragment as receiver.
     */
    @Override  // app.ui.base.BaseViewModelFragment
    public void onStart() {
        super.onStart();
        // These observers run from onStart; onViewCreated registers a view-scoped set for the same
        // three LiveData.
        LiveDataObserver.observe(this, this.getPlaybackViewModel().metadata, new MetadataChangeListener(this));
        LiveDataObserver.observe(this, this.getPlaybackViewModel().state, new PlaybackStateListener(this));
        LiveDataObserver.observe(this, this.getPlaybackViewModel().progress, new ProgressListener(this));
    }

    /**
     * Wires clicks and view-scoped observers once the view exists. Each binding read is
     * null-checked, so a missing binding skips that step instead of throwing.
     */
    @Override  // app.ui.base.BaseViewModelFragment
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentPlaybackBarBinding clipBinding = (FragmentPlaybackBarBinding) this.binding;
        View clipRoot = clipBinding == null ? null : clipBinding.root;
        if (clipRoot != null) {
            // Clips the bar to its outline, which by default follows the background's shape, so
            // children such as the artwork do not draw past it.
            clipRoot.setClipToOutline(true);
        }
        FragmentPlaybackBarBinding rootBinding = (FragmentPlaybackBarBinding) this.binding;
        if (rootBinding != null) {
            View root = rootBinding.root;
            if (root != null) {
                // A tap anywhere on the bar goes to PlayClickListener. The play and pause buttons
                // have their own listeners, so they consume their own taps before the root sees
                // them.
                root.setOnClickListener(new PlayClickListener(this));
            }
        }
        FragmentPlaybackBarBinding playBinding = (FragmentPlaybackBarBinding) this.binding;
        if (playBinding != null) {
            View playButton = playBinding.playButton;
            if (playButton != null) {
                playButton.setOnClickListener(new PlayButtonListener(this));
            }
        }
        FragmentPlaybackBarBinding pauseBinding = (FragmentPlaybackBarBinding) this.binding;
        if (pauseBinding != null) {
            View pauseButton = pauseBinding.pauseButton;
            if (pauseButton != null) {
                pauseButton.setOnClickListener(new PauseButtonListener(this));
            }
        }
        TextView selectedTitle = null;
        FragmentPlaybackBarBinding titleBinding = (FragmentPlaybackBarBinding) this.binding;
        // If the layout ellipsizes the title as a marquee, selection is what makes it scroll. The
        // check avoids setting it again when it is already selected.
        if ((titleBinding == null ? null : titleBinding.title) != null) {
            TextView title = titleBinding == null ? null : titleBinding.title;
            Intrinsics.checkNotNull(title);
            if (!title.isSelected()) {
                FragmentPlaybackBarBinding selectBinding = (FragmentPlaybackBarBinding) this.binding;
                if (selectBinding != null) {
                    selectedTitle = selectBinding.title;
                }
                if (selectedTitle != null) {
                    selectedTitle.setSelected(true);
                }
            }
        }
        // Registered with the view lifecycle, alongside the fragment-level listeners from onStart.
        LiveDataObserver.observeWithView(this, this.getPlaybackViewModel().metadata, new BarMetadataChangedHandler(this));
        LiveDataObserver.observeWithView(this, this.getPlaybackViewModel().state, new BarPlaybackStateHandler(this));
        LiveDataObserver.observeWithView(this, this.getPlaybackViewModel().progress, new BarProgressHandler(this));
    }
}
