/*
 * Handles a tap on an audio row. It looks up the row's current item in the adapter's list at tap
 * time. If that item is an AudioItem and the adapter has a playback view model, it asks that model
 * to play it.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.AudioItem;
import app.media.MediaItem;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

public final class AudioItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.AudioViewHolder holder;

    @Override
    public final void onClick(View it) {
        MediaAdapter.AudioViewHolder audioViewHolder = this.holder;
        MediaAdapter mediaAdapter = this.adapter;
        // A row that is being removed or laid out has no position (-1): the tap is ignored.
        if (audioViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // The position is read again at tap time rather than stored at bind time, so after inserts
        // or removals the index still points at the item this row now shows.
        MediaItem mediaItem = mediaAdapter.items.get(audioViewHolder.getAdapterPosition());
        if (mediaItem != null && (mediaItem instanceof AudioItem)) {
            PlaybackViewModel playbackViewModel = mediaAdapter.playbackViewModel;
            // With no playback view model, the tap does nothing.
            if (playbackViewModel != null) {
                playbackViewModel.playAudio((AudioItem) mediaItem);
            }
        }
    }

    public AudioItemClickListener(
            MediaAdapter mediaAdapter, MediaAdapter.AudioViewHolder audioViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = audioViewHolder;
    }
}
