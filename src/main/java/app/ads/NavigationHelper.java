/*
 * Drives the main screen's navigation for one activity: it sets the toolbar titles, builds
 * argument bundles and moves the main NavController to home, downloads or search results, and
 * expands or collapses the downloader bottom sheet. The constructor leaves the controllers and
 * bottom-sheet behaviours null. They are public fields that must be assigned before any method
 * using them is called, or that call throws NullPointerException.
 */
package app.ads;

import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.MainActivity;

public final class NavigationHelper {

    public final MainActivity activity;

    public BottomSheetBehavior<FragmentContainerView> playbackBottomSheetBehaviour;
    public BottomSheetBehavior<FragmentContainerView> downloaderBottomSheetBehaviour;

    public NavController navController;

    public NavController playbackNavController;
    public NavController downloaderNavController;

    public NavigationHelper(MainActivity activity) {
        this.activity = activity;
    }

    public final void closeDrawer() {
        MainActivity activity = this.activity;
        activity.getBinding().drawerLayout.closeDrawer(activity.getBinding().mainDrawer);
    }

    public final void openHome(String type) {
        Bundle bundle = new Bundle();
        activity.setTitles(
                activity.getString(R.string.home_title),
                activity.getString(R.string.home_playlist_subtitle)
        );
        bundle.putString("type", type);
        navController.navigate(
                R.id.homeFragment,
                bundle
        );
    }

    public final void showDownloaderPanel() {
        NavDestination destination = downloaderNavController.getCurrentDestination();
        // Navigates only when the panel is not already the current destination, so repeated calls
        // don't push another copy of it. A null current destination also leads to navigation.
        if (!(destination != null
                && destination.getId() == R.id.downloaderPanelFragment)) {
            downloaderNavController.navigate(
                    R.id.downloaderPanelFragment,
                    null
            );
        }
        downloaderBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final void hideDownloaderPanel() {
        downloaderBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public final void openDownloads(String type) {
        final Bundle bundle = new Bundle();
        // Any type other than exactly "video", including null or "Video", takes the audio branch.
        // The bundle's type is therefore always "video" or "audio".
        if ("video".equals(type)) {
            activity.setTitles(
                    activity.getString(R.string.downloads_title),
                    activity.getString(R.string.downloads_videos_subtitle)
            );
            bundle.putString("type", "video");
        } else {
            activity.setTitles(
                    activity.getString(R.string.downloads_title),
                    activity.getString(R.string.downloads_audios_subtitle)
            );
            bundle.putString("type", "audio");
        }
        navController.navigate(R.id.downloadsFragment, bundle);
    }

    public final void openSearchResults(String query) {
        // The raw query serves as both the subtitle and the "query" navigation argument.
        activity.setTitles(activity.getString(R.string.search_results_title), query);

        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        navController.navigate(R.id.searchResultsFragment, bundle);
    }
}
