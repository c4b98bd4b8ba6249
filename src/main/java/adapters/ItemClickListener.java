/*
 * Handles a tap on a download row: a completed download linked to a scanned local track starts
 * playing it, any other state opens the same options menu as the options icon.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.LocalSong;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

public final class ItemClickListener implements View.OnClickListener {
    public final DownloaderAdapter adapter;
    public final DownloaderAdapter.DownloaderViewHolder holder;

    public ItemClickListener(DownloaderAdapter.DownloaderViewHolder holder, DownloaderAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloaderAdapter adapter = this.adapter;
        DownloaderAdapter.DownloaderViewHolder holder = this.holder;
        // A row that is being removed or laid out has no position (-1): the tap is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // The item is read again by position each time rather than cached, so a tap acts on
        // whatever item the holder shows now.
        switch (adapter.items.get(holder.getAdapterPosition()).state) {
            case COMPLETED:
                // A completed item without a scanned track, or with no playback view model,
                // ignores the tap instead of opening a menu.
                LocalSong localSong = adapter.items.get(holder.getAdapterPosition()).scannedTrack;
                if (localSong != null) {
                    PlaybackViewModel playbackViewModel = adapter.playbackViewModel;
                    if (playbackViewModel != null) {
                        playbackViewModel.playAudio(localSong);
                        return;
                    }
                    return;
                }
                return;
            // Failed, canceled and in-progress rows open the options menu anchored on the options
            // icon.
            default:
                ImageView imageView = holder.binding.options;
                holder.showOptionsMenu(imageView, adapter.items.get(holder.getAdapterPosition()));
                return;
        }
    }
}
