/*
 * Opens a download row's options menu when its options icon is tapped, for the item currently
 * bound to that holder; a tap while the row has no adapter position is ignored.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionsClickListener implements View.OnClickListener {
    public final DownloaderAdapter.DownloaderViewHolder holder;
    public final DownloaderAdapter adapter;

    public OptionsClickListener(DownloaderAdapter.DownloaderViewHolder holder, DownloaderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DownloaderAdapter.DownloaderViewHolder holder = this.holder;
        DownloaderAdapter adapter = this.adapter;
        ImageView imageView = holder.binding.options;
        // NO_POSITION (-1) means the row is being removed or laid out; indexing items with it
        // would throw.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Unlike the row tap, this opens the menu for every state, completed items included.
        holder.showOptionsMenu(imageView, adapter.items.get(holder.getAdapterPosition()));
    }
}
