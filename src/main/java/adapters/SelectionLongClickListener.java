/*
 * Treats a long press on a drawer menu entry like a tap, passing the entry's id to the adapter's
 * onItemClick callback.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionLongClickListener implements View.OnLongClickListener {
    public final DrawerMenuAdapter adapter;
    public final DrawerMenuAdapter.MenuViewHolder holder;

    public SelectionLongClickListener(DrawerMenuAdapter adapter, DrawerMenuAdapter.MenuViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        DrawerMenuAdapter adapter = this.adapter;
        DrawerMenuAdapter.MenuViewHolder holder = this.holder;
        // Without a position the long press is left unconsumed; otherwise it is consumed by
        // returning true.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
        adapter.onItemClick.invoke(adapter.items.get(holder.getAdapterPosition()).id);
        return true;
    }
}
