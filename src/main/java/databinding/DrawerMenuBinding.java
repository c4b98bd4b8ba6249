/*
 * Holds one drawer row's views, its icon and its title, passed in already found; getRoot returns
 * the row, and nothing here sets the icon or the text.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** A drawer row of item_drawer_menu: its icon and its title. */
public final class DrawerMenuBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView image;
    public final TextView title;

    public DrawerMenuBinding(LinearLayout rootView, ImageView image, TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
