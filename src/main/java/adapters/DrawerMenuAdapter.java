/*
 * Shows drawer menu entries in a RecyclerView, each row a title with an optional icon.
 * onCreateViewHolder checks the row's two views and builds the binding, onBindViewHolder fills
 * them from the MenuEntry at that position, and the holder's click and long-press listeners both
 * pass the entry's id to the onItemClick callback.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.viewbinding.ViewBindings;

import databinding.DrawerMenuBinding;
import app.viewmodel.MenuEntry;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import mp3.tubeplay.descargar.R;

public final class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.MenuViewHolder> {
    public final Context context;
    /**
     * Receives the id of the tapped entry; both a tap and a long press call it.
     */
    public final Function1<String, Unit> onItemClick;
    /**
     * Filled by callers; changes must be followed by RecyclerView notify calls so adapter
     * positions stay valid.
     */
    public final ArrayList<MenuEntry> items;

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final DrawerMenuBinding binding;

        /**
         * Listeners are attached once per holder and resolve the entry at event time through the
         * adapter position.
         */
        public MenuViewHolder(DrawerMenuBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            View root = binding.rootView;
            root.setOnClickListener(new SelectionClickListener(DrawerMenuAdapter.this, this));
            root.setOnLongClickListener(new SelectionLongClickListener(DrawerMenuAdapter.this, this));
        }
    }

    public DrawerMenuAdapter(Context context, Function1<String, Unit> onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuEntry menuEntry = this.items.get(position);
        holder.binding.title.setText(menuEntry.title);
        Number icon = menuEntry.icon;
        // Entries without an icon skip the load and clear the image, so a reused holder does not
        // keep the image from its previous entry.
        if (icon != null) {
            icon.intValue();
            DrawerMenuBinding drawerMenuBinding = holder.binding;
            // The icon is loaded through Glide with centerInside scaling and without the disk
            // cache.
            RequestBuilder<Drawable> request = Glide.with(this.context).load(menuEntry.icon);
            request.centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).into(drawerMenuBinding.image);
        } else {
            Glide.with(this.context).clear(holder.binding.image);
        }
    }

    /**
     * Views are looked up by ID; viewId names the current lookup so the exception can say which view is
     * missing.
     */
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters only; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_menu, parent, false);
        int viewId = R.id.image;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.image);
        if (imageView != null) {
            viewId = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                // The inflated root must be a LinearLayout for this cast to succeed.
                DrawerMenuBinding drawerMenuBinding = new DrawerMenuBinding((LinearLayout) view, imageView, textView);
                return new MenuViewHolder(drawerMenuBinding);
            }
        }
        // viewId names the lookup that returned null, image first and then title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
