/*
 * Drives MainActivity through Device.launchMain, either with a ServerFixture running or with the
 * config API pointed at an unreachable address. Helpers read the titles of the drawer rows, tap a
 * row by its title, read the navigation controller's current destination and find showing alert
 * dialogs by their title view. The tests cover the drawer entries and the screens and titles they
 * open, the layout without a config, how once and always dialogs repeat across launches, and the
 * order back presses follow: drawer, then open sheet, then a quit prompt.
 */
package mp3.tubeplay.descargar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import mp3.tubeplay.descargar.PrivacyPolicyActivity;
import mp3.tubeplay.descargar.PrivacyPolicyWebViewClient;
import mp3.tubeplay.descargar.R;
import standin.Device;
import standin.ServerFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: drawer, titles, server dialogs, back and quit, the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set only by tests that start a server; the After method stops it when it is not null.
     */
    private ServerFixture server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Reads only rows the RecyclerView currently has as children, so an entry scrolled off screen
     * would be missing.
     */
    private static List<String> drawerTitles(MainActivity activity) {
        RecyclerView list = activity.binding.mainDrawerRecyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Opens the drawer and lets it animate, then clicks the first row whose title matches and
     * waits again; if no row matches, the test fails with the missing title.
     */
    private static void tapDrawerEntry(MainActivity activity, String title) {
        activity.binding.menuButton.performClick();
        Device.frames(activity, 400);
        RecyclerView list = activity.binding.mainDrawerRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.performClick();
                Device.frames(activity, 400);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private static int currentDestination(MainActivity activity) {
        NavDestination destination = activity.navigator.navController.getCurrentDestination();
        // Returns 0 when there is no destination yet, which no resource id equals.
        return destination == null ? 0 : destination.getId();
    }

    /**
     * ShadowDialog keeps every dialog shown since the last reset, so isShowing filters out
     * dismissed ones; a showing dialog without an alert title adds an empty string, so it is still
     * counted.
     */
    private static List<String> shownDialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                titles.add(title == null ? "" : title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Unlike shownDialogTitles, this skips dialogs with no title view and casts the match to
     * AlertDialog.
     */
    private static AlertDialog dialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && view != null && title.contentEquals(view.getText())) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    public void drawerListsTheEntriesAndEachOpensItsScreenWithItsTitles() throws Exception {
        server = new ServerFixture();
        MainActivity activity = Device.launchMain().get();
        // Copies the titles before dismissing, then closes every startup dialog with its negative
        // button, so the drawer checks run with no server dialog showing.
        for (String title : new ArrayList<>(shownDialogTitles())) {
            dialogTitled(title).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }

        activity.binding.menuButton.performClick();
        Device.frames(activity, 400);
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(activity.binding.mainDrawer));
        assertEquals(List.of("Home", "Downloads", "Privacy policy"), drawerTitles(activity));

        tapDrawerEntry(activity, "Downloads");
        assertEquals(R.id.downloadsFragment, currentDestination(activity));
        // Each destination sets both the title and the subtitle; Downloads shows Audios beneath
        // it.
        assertEquals("Downloads", activity.binding.titleTextView.getText().toString());
        assertEquals("Audios", activity.binding.subtitleTextView.getText().toString());
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(activity.binding.mainDrawer));

        tapDrawerEntry(activity, "Home");
        assertEquals(R.id.homeFragment, currentDestination(activity));
        assertEquals("Home", activity.binding.titleTextView.getText().toString());
        assertEquals("Playlist", activity.binding.subtitleTextView.getText().toString());

        tapDrawerEntry(activity, "Privacy policy");
        // The privacy entry starts a separate activity instead of navigating, so the test builds
        // that activity from the captured intent and inspects its WebView.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        WebView page = privacy.findViewById(R.id.WebView);
        // The page is loaded from data rather than a URL, and the test looks for a phrase in that
        // data.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("TubePlay built the TubePlay app"));
        assertTrue(shadowOf(page).getWebViewClient() instanceof PrivacyPolicyWebViewClient);
    }

    @Test
    public void withTheConfigApiUnreachableTheMainScreenShowsTheDownloadsAndNoHomeEntry() throws Exception {
        // With no config, the start destination falls back to Downloads, the search button is
        // GONE, the drawer has no Home entry and no server dialog appears.
        System.setProperty(app.api.ApiService.BASE_URL_SETTING, "http://127.0.0.1:9/");
        app.stream.ClientHolder.client = null;
        MainActivity activity = Device.launchMain().get();
        assertEquals(R.id.downloadsFragment, currentDestination(activity));
        assertEquals("Downloads", activity.binding.titleTextView.getText().toString());
        assertEquals(View.GONE, activity.binding.searchButton.getVisibility());
        activity.binding.menuButton.performClick();
        Device.frames(activity, 400);
        assertEquals(List.of("Downloads", "Privacy policy"), drawerTitles(activity));
        assertTrue(shownDialogTitles().isEmpty());
    }

    @Test
    public void aOnceDialogShowsOnTheFirstStartOnlyAndAnAlwaysDialogOnEachStart() throws Exception {
        server = new ServerFixture();
        ActivityController<MainActivity> first = Device.launchMain();
        // On a first launch against a new server, Welcome shows before New version.
        assertEquals(List.of("Welcome", "New version"), shownDialogTitles());
        dialogTitled("Welcome").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(50);
        AlertDialog update = dialogTitled("New version");
        // New version cannot be cancelled, so it must be left through a button; its positive
        // button starts a VIEW intent for a URL ending in /page/update.
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(50);
        Intent browser = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().endsWith("/page/update"));
        assertTrue(shownDialogTitles().isEmpty());
        // The first activity is taken through pause, stop and destroy, and ShadowDialog is reset,
        // so only dialogs from the second launch are counted.
        first.pause().stop().destroy();

        ShadowDialog.reset();
        Device.launchMain();
        // Only the always dialog returns; Welcome stays hidden, so its once state outlives the
        // first activity.
        assertEquals(List.of("New version"), shownDialogTitles());
    }

    @Test
    public void backClosesTheDrawerThenTheOpenSheetThenAsksToQuit() throws Exception {
        server = new ServerFixture();
        MainActivity activity = Device.launchMain().get();
        for (String title : new ArrayList<>(shownDialogTitles())) {
            dialogTitled(title).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // The menu opens the drawer and the downloader button expands the bottom sheet, both
        // before a single frames call.
        activity.binding.menuButton.performClick();
        activity.binding.downloaderButton.performClick();
        Device.frames(activity, 400);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.navigator.downloaderBottomSheetBehaviour.getState());

        // The first back press closes only the drawer and leaves the sheet expanded.
        activity.onBackPressed();
        Device.frames(activity, 400);
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(activity.binding.mainDrawer));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.navigator.downloaderBottomSheetBehaviour.getState());
        activity.onBackPressed();
        Device.frames(activity, 400);
        // The second back press collapses the sheet rather than hiding it, and no quit prompt
        // appears yet.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.navigator.downloaderBottomSheetBehaviour.getState());
        assertTrue(shownDialogTitles().isEmpty());

        activity.onBackPressed();
        // With nothing left open, back asks to quit; the negative button dismisses the prompt and
        // keeps the activity, while the positive button on a second prompt finishes it.
        AlertDialog quit = dialogTitled("Quit");
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialogTitled("Quit").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
