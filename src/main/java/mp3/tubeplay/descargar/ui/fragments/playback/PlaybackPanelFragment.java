/*
 * Binds the panel layout and wires every control to a listener object that holds this fragment. It
 * subscribes five observers to the playback view model's LiveData, and each observer forwards to
 * one of the static handlers. Each handler returns early when its value or the binding is null, so
 * those updates are dropped, not queued. The handlers only write views. The seeking field gates
 * the progress handler, so the seek bar's thumb is not moved while a drag is in progress.
 */
package mp3.tubeplay.descargar.ui.fragments.playback;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base.BaseViewModelFragment;
import app.viewmodel.LiveDataObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ec.FragmentPlaybackPanelBinding;

import mp3.tubeplay.descargar.R;

import playbackcontrols.PanelLongClickListener;
import playbackcontrols.PanelMetadataChangedHandler;
import playbackcontrols.PanelNextClickListener;
import playbackcontrols.PanelNoOpClickListener;
import playbackcontrols.PanelPauseClickListener;
import playbackcontrols.PanelPlayClickListener;
import playbackcontrols.PanelPlaybackStateHandler;
import playbackcontrols.PanelPreviousClickListener;
import playbackcontrols.PanelProgressHandler;
import playbackcontrols.PanelRepeatClickListener;
import playbackcontrols.PanelRepeatModeHandler;
import playbackcontrols.PanelSeekBarListener;
import playbackcontrols.PanelShuffleClickListener;
import playbackcontrols.PanelShuffleModeHandler;

import progress.PlaybackProgress;

/**
 * The expanded playback sheet: the current track's artwork, title and artist, a seek bar, play, pause,
 * next and previous, and the repeat and shuffle modes. The playback view model drives the display;
 * the controls go to the music service through its transport controls.
 */
public final class PlaybackPanelFragment extends BaseViewModelFragment<FragmentPlaybackPanelBinding> {
    /** True while the user drags the seek bar, so progress updates do not move it under the finger. */
    public boolean seeking;

    /**
     * Static, taking the fragment as a parameter, so the handler objects can call it. With no
     * binding to write to, the update is skipped.
     */
    public static void onCurrentAudioChanged(PlaybackPanelFragment fragment, MediaMetadataCompat metadata) {
        FragmentPlaybackPanelBinding binding = fragment.binding;
        if (metadata == null || binding == null) {
            return;
        }
        // Title and subtitle come from the description. A null title or subtitle shows as empty
        // text.
        MediaDescriptionCompat description = metadata.getDescription();
        binding.title.setText(description.getTitle());
        binding.artistTitle.setText(description.getSubtitle());
        // Glide bound to the fragment ends the request with the fragment's lifecycle.
        // DiskCacheStrategy.ALL caches both the source and the transformed image, so a repeated
        // artwork loads from disk.
        Glide.with(fragment).load(description.getIconUri()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(binding.image);
    }

    /** As on the bar: the loader while buffering or connecting, pause while playing or buffering, else play. */
    public static void onPlaybackStateChanged(PlaybackPanelFragment fragment, PlaybackStateCompat playbackState) {
        FragmentPlaybackPanelBinding binding = fragment.binding;
        if (playbackState == null || binding == null) {
            return;
        }
        // STATE_BUFFERING counts as both loading and playing, so the loader and the pause button
        // show together. STATE_CONNECTING shows the loader with play. STATE_PAUSED shows play
        // alone.
        int state = playbackState.getState();
        boolean loading = state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_CONNECTING;
        binding.actionLoader.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Play and pause are exclusive: exactly one of them is visible for every state.
        boolean playing = state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING;
        binding.playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        binding.pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public static void onPlaybackProgressChanged(PlaybackPanelFragment fragment, PlaybackProgress progress) {
        FragmentPlaybackPanelBinding binding = fragment.binding;
        // During a drag, updates are dropped rather than held back, so when the drag ends the bar
        // jumps to the next update that arrives.
        if (progress == null || binding == null || fragment.seeking) {
            return;
        }
        // SeekBar clamps both values to 0..max, so progress and bufferedProgress must use the
        // bar's own scale.
        binding.seekBar.setProgress(progress.progress);
        binding.seekBar.setSecondaryProgress(progress.bufferedProgress);
    }

    /** 0 none, 1 one, 2 all, as the view model publishes them. */
    public static void onRepeatModeChanged(PlaybackPanelFragment fragment, Integer repeatMode) {
        FragmentPlaybackPanelBinding binding = fragment.binding;
        if (repeatMode == null || binding == null) {
            return;
        }
        // The comparisons unbox the Integer, which is why the null check must come first. Any
        // value other than one or all shows the off label.
        int text = repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE ? R.string.playback_repeat_one
                : repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL ? R.string.playback_repeat_all
                : R.string.playback_repeat_off;
        binding.repeatButton.setText(text);
        binding.repeatButton.setSelected(repeatMode != PlaybackStateCompat.REPEAT_MODE_NONE);
    }

    /** 0 off, 1 on. */
    public static void onShuffleModeChanged(PlaybackPanelFragment fragment, Integer shuffleMode) {
        FragmentPlaybackPanelBinding binding = fragment.binding;
        if (shuffleMode == null || binding == null) {
            return;
        }
        // Only SHUFFLE_MODE_ALL counts as on. Any other value shows the off label, unselected.
        boolean on = shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL;
        binding.shuffleButton.setText(on ? R.string.playback_shuffle_on : R.string.playback_shuffle_off);
        binding.shuffleButton.setSelected(on);
    }

    @Override
    public FragmentPlaybackPanelBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPlaybackPanelBinding.inflate(inflater, container);
    }

    @Override
    public void onViewCreated(View view) {
        FragmentPlaybackPanelBinding binding = this.binding;
        // Taps and long presses on the panel's empty space stay in the sheet.
        binding.root.setOnClickListener(new PanelNoOpClickListener());
        binding.root.setOnLongClickListener(new PanelLongClickListener());
        // Every control listener receives this fragment, which is its only link to the panel when
        // clicked.
        binding.playButton.setOnClickListener(new PanelPlayClickListener(this));
        binding.pauseButton.setOnClickListener(new PanelPauseClickListener(this));
        binding.nextButton.setOnClickListener(new PanelNextClickListener(this));
        binding.previousButton.setOnClickListener(new PanelPreviousClickListener(this));
        binding.repeatButton.setOnClickListener(new PanelRepeatClickListener(this));
        binding.shuffleButton.setOnClickListener(new PanelShuffleClickListener(this));
        // The seek-bar listener also gets this fragment, through which the seeking field can be
        // reached around a drag.
        binding.seekBar.setOnSeekBarChangeListener(new PanelSeekBarListener(this));
        // A LiveData that already holds a value delivers it to a new active observer, so the panel
        // fills in as soon as it is observed, not only on the next change.
        LiveDataObserver.observeWithView(this, getPlaybackViewModel().metadata, new PanelMetadataChangedHandler(this));
        LiveDataObserver.observeWithView(this, getPlaybackViewModel().state, new PanelPlaybackStateHandler(this));
        LiveDataObserver.observeWithView(this, getPlaybackViewModel().progress, new PanelProgressHandler(this));
        LiveDataObserver.observeWithView(this, getPlaybackViewModel().repeatMode, new PanelRepeatModeHandler(this));
        LiveDataObserver.observeWithView(this, getPlaybackViewModel().shuffleMode, new PanelShuffleModeHandler(this));
    }
}
