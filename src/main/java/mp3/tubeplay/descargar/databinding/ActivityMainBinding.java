/*
 * Finds the main screen's views by id once, when the binding is built from the inflated drawer
 * layout. It keeps them for MainActivity and for the listeners that receive the activity. rootView
 * and drawerLayout are the same object, so the drawer is opened through the root itself. The
 * constructor does no checks, so an id the layout lacks leaves its field null.
 */
package mp3.tubeplay.descargar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mp3.tubeplay.descargar.R;

/** The views of activity_main that MainActivity and its helpers use. */
public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final LinearLayout mainDrawer;
    public final RecyclerView mainDrawerRecyclerView;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final View menuButton;
    public final View searchButton;
    public final View downloaderButton;
    public final TextView downloaderButtonBadge;
    public final FragmentContainerView playbackNavHost;
    public final FragmentContainerView downloaderNavHost;
    public final FrameLayout adContainer;

    public ActivityMainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        this.mainDrawer = rootView.findViewById(R.id.mainDrawer);
        this.mainDrawerRecyclerView = rootView.findViewById(R.id.mainDrawerRecyclerView);
        this.titleTextView = rootView.findViewById(R.id.titleTextView);
        this.subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        this.menuButton = rootView.findViewById(R.id.menuButton);
        this.searchButton = rootView.findViewById(R.id.searchButton);
        this.downloaderButton = rootView.findViewById(R.id.downloaderButton);
        this.downloaderButtonBadge = rootView.findViewById(R.id.downloaderButtonBadge);
        this.playbackNavHost = rootView.findViewById(R.id.playback_nav_host);
        this.downloaderNavHost = rootView.findViewById(R.id.downloader_nav_host);
        this.adContainer = rootView.findViewById(R.id.adContainer);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller sets the root as its content
        // view; the cast fails if the layout's root is not a DrawerLayout.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }
}
