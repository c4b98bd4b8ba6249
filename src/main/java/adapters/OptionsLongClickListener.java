/*
 * Opens a download row's options menu on a long press of the row, anchored on its options icon,
 * for the item currently bound to that holder.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionsLongClickListener implements View.OnLongClickListener {
    public final DownloaderAdapter.DownloaderViewHolder holder;
    public final DownloaderAdapter adapter;

    public OptionsLongClickListener(DownloaderAdapter.DownloaderViewHolder holder, DownloaderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        DownloaderAdapter.DownloaderViewHolder holder = this.holder;
        DownloaderAdapter adapter = this.adapter;
        ImageView imageView = holder.binding.options;
        // Returning false when the row has no adapter position leaves the long press unconsumed,
        // so the view's default handling still applies.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
        holder.showOptionsMenu(imageView, adapter.items.get(holder.getAdapterPosition()));
        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
