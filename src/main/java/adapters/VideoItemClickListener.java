/*
 * Opens a video row's file in an external app when tapped. It takes the item at the row's current
 * adapter position and hands it to MediaAdapter.openFile.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.FileItem;
import app.media.MediaItem;

public final class VideoItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaAdapter.VideoViewHolder holder;

    @Override
    public final void onClick(View it) {
        MediaAdapter.VideoViewHolder videoViewHolder = this.holder;
        MediaAdapter mediaAdapter = this.adapter;
        // No position means the row is being removed or laid out, so the tap is dropped.
        if (videoViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        MediaItem mediaItem = mediaAdapter.items.get(videoViewHolder.getAdapterPosition());
        // Only FileItems can be opened; null entries and other types are ignored.
        if (mediaItem != null && (mediaItem instanceof FileItem)) {
            mediaAdapter.openFile((FileItem) mediaItem);
        }
    }

    public VideoItemClickListener(
            MediaAdapter mediaAdapter, MediaAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = mediaAdapter;
        this.holder = videoViewHolder;
    }
}
