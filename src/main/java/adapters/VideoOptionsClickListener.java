/*
 * Shows the options popup when a video row's options icon is tapped. The icon and a long press on
 * the row therefore open the same menu for the same item.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaItem;

public final class VideoOptionsClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.VideoViewHolder holder;

    @Override
    public final void onClick(View it) {
        MediaAdapter.VideoViewHolder videoViewHolder = this.holder;
        MediaAdapter mediaAdapter = this.adapter;
        // The position is read at tap time; a row without one ignores the tap.
        if (videoViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        MediaItem mediaItem = mediaAdapter.items.get(videoViewHolder.getAdapterPosition());
        // A null entry, which is a loading row, opens no menu.
        if (mediaItem != null) {
            ImageView imageView = videoViewHolder.binding.options;
            MediaAdapter.showOptionsMenu(mediaAdapter, imageView, mediaItem);
        }
    }

    public VideoOptionsClickListener(
            MediaAdapter mediaAdapter, MediaAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = videoViewHolder;
    }
}
