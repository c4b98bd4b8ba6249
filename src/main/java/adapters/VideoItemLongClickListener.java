/*
 * Shows the options popup for a video row on long press. The menu is built for the item at the
 * row's current position and anchored to the row's options icon.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaItem;

public final class VideoItemLongClickListener implements View.OnLongClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.VideoViewHolder holder;

    @Override
    public final boolean onLongClick(View it) {
        MediaAdapter.VideoViewHolder videoViewHolder = this.holder;
        MediaAdapter mediaAdapter = this.adapter;
        if (videoViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
        MediaItem mediaItem = mediaAdapter.items.get(videoViewHolder.getAdapterPosition());
        if (mediaItem != null) {
            ImageView imageView = videoViewHolder.binding.options;
            MediaAdapter.showOptionsMenu(mediaAdapter, imageView, mediaItem);
        }
        // Returning true consumes the press even for a null entry, so no click follows; false is
        // returned only when the row has no position.
        return true;
    }

    public VideoItemLongClickListener(
            MediaAdapter mediaAdapter, MediaAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = videoViewHolder;
    }
}
