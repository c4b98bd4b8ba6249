/*
 * Passes the id of the tapped drawer menu entry to the adapter's onItemClick callback.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionClickListener implements View.OnClickListener {
    public final DrawerMenuAdapter adapter;
    public final DrawerMenuAdapter.MenuViewHolder holder;

    public SelectionClickListener(DrawerMenuAdapter adapter, DrawerMenuAdapter.MenuViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DrawerMenuAdapter adapter = this.adapter;
        DrawerMenuAdapter.MenuViewHolder holder = this.holder;
        // A row being removed or laid out has no position (-1), and the tap is dropped instead of
        // indexing the list with it.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.onItemClick.invoke(adapter.items.get(holder.getAdapterPosition()).id);
    }
}
