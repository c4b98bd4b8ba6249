/*
 * Opens the options popup for an audio row on long press. The menu is anchored to the row's
 * options icon rather than the pressed row, so a long press and a tap on the icon show the same
 * menu in the same place.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaItem;

public final class AudioItemLongClickListener implements View.OnLongClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.AudioViewHolder holder;

    @Override
    public final boolean onLongClick(View it) {
        MediaAdapter.AudioViewHolder audioViewHolder = this.holder;
        MediaAdapter mediaAdapter = this.adapter;
        if (audioViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
        MediaItem mediaItem = mediaAdapter.items.get(audioViewHolder.getAdapterPosition());
        if (mediaItem != null) {
            ImageView imageView = audioViewHolder.binding.options;
            MediaAdapter.showOptionsMenu(mediaAdapter, imageView, mediaItem);
        }
        // Returning true consumes the long press even for a null entry, so no click follows it;
        // false is returned only when the row has no position.
        return true;
    }

    public AudioItemLongClickListener(
            MediaAdapter mediaAdapter, MediaAdapter.AudioViewHolder audioViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = audioViewHolder;
    }
}
