/*
 * Shows the options popup when the options icon of an audio row is tapped. It uses the item at the
 * row's current adapter position and anchors the menu to that icon.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaItem;

public final class AudioOptionsClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.AudioViewHolder holder;

    @Override
    public final void onClick(View it) {
        MediaAdapter.AudioViewHolder audioViewHolder = this.holder;
        MediaAdapter mediaAdapter = this.adapter;
        // A row without a position, such as one being removed, ignores the tap.
        if (audioViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        MediaItem mediaItem = mediaAdapter.items.get(audioViewHolder.getAdapterPosition());
        // A null entry, which is a loading row, opens no menu.
        if (mediaItem != null) {
            ImageView imageView = audioViewHolder.binding.options;
            MediaAdapter.showOptionsMenu(mediaAdapter, imageView, mediaItem);
        }
    }

    public AudioOptionsClickListener(
            MediaAdapter mediaAdapter, MediaAdapter.AudioViewHolder audioViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = audioViewHolder;
    }
}
