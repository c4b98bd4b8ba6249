/*
 * Drives the search through MainActivity. A click on the search button starts QueryActivity, and
 * its finished result is passed back by hand. SearchResultsFragment is then found as the nav
 * host's current destination and read through its binding and adapter. Each test starts its own
 * ServerFixture, and @After stops it unless the test already has. Waits go through Device.settle
 * in bounded rounds. Two tests point the site URL property elsewhere and restore it in a finally
 * block. The shadows in @Config carry transport controls and session metadata between the session
 * and its controllers, so the playing mark can be checked.
 */
package mp3.tubeplay.descargar.ui.fragments.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import app.media.RemoteSong;
import databinding.FragmentSearchResultsBinding;
import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.fragments.query.QueryActivity;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;
import playback.DeviceMediaSessions;
import standin.Device;
import standin.ServerFixture;
import youtube.VideoService;

/** The search through the app: the query screen, its suggestions, the results, the did-you-mean banner, paging, the playing mark, loading and failure. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.Controls.class, DeviceMediaSessions.Session.class})
public class SearchScreensTest {
    // One server per test; it is null when a test has stopped and cleared it itself, which the
    // @After check allows for.
    private ServerFixture server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of Device.settle(20); the assertion after the loop fails if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Device.settle(20);
        assertTrue(condition.getAsBoolean());
    }

    private static SearchResultsFragment results(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The primary navigation fragment is the nav host's current destination; the cast fails if
        // the current screen is not the results.
        return (SearchResultsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static FragmentSearchResultsBinding binding(SearchResultsFragment fragment) {
        return (FragmentSearchResultsBinding) fragment.binding;
    }

    /** The titles of the result rows on screen. */
    private static List<String> titles(SearchResultsFragment fragment) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = binding(fragment).recyclerView;
        // Only rows attached to the RecyclerView are its children, so rows scrolled out of view
        // are not listed; children without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static int titleColor(SearchResultsFragment fragment, int row) {
        // row is a child index, so it counts from the first row on screen.
        return ((TextView) binding(fragment).recyclerView.getChildAt(row).findViewById(R.id.title)).getCurrentTextColor();
    }

    /** The search button's query screen, as the system starts it for MainActivity. */
    private static ActivityController<QueryActivity> openQuery(MainActivity main) {
        main.binding.searchButton.performClick();
        // Device.nextStarted gives the Intent that MainActivity asked to start, which has to name
        // QueryActivity.
        Intent started = Device.nextStarted(main);
        assertEquals(QueryActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume with that Intent.
        return Robolectric.buildActivity(QueryActivity.class, started).setup();
    }

    /** Hands the finished query screen's result back to MainActivity, as the system does. */
    private static void returnResult(MainActivity main, QueryActivity query) {
        // The query screen has to have finished already with a result.
        assertTrue(query.isFinishing());
        ShadowActivity shadow = shadowOf(query);
        // The result code and data set by the query screen are delivered to MainActivity as the
        // answer to its request.
        shadowOf(main).receiveResult(new Intent(main, QueryActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        Device.settle(100);
    }

    @Test
    public void theSearchButtonsQueryScreenShowsTheServersSuggestionsAndATappedOneOpensItsResultsWithThePlayingRowMarked() throws Exception {
        server = new ServerFixture();
        MainActivity main = Device.launchMain().get();
        QueryActivity query = openQuery(main).get();
        query.binding.searchEditText.setText("guitar");
        ListView suggestions = query.binding.suggestionsList;
        // Suggestions come from the server after the text is typed, so the wait allows for the
        // request.
        waitFor(() -> suggestions.getChildCount() == 2);
        assertEquals("guitar sunset session", ((TextView) suggestions.getChildAt(0)).getText().toString());
        assertEquals("acoustic guitar morning", ((TextView) suggestions.getChildAt(1)).getText().toString());

        // Clicking position 1 picks "acoustic guitar morning", which becomes both the results'
        // query and the subtitle.
        suggestions.performItemClick(suggestions.getChildAt(1), 1, suggestions.getItemIdAtPosition(1));
        returnResult(main, query);
        assertEquals("acoustic guitar morning", main.binding.subtitleTextView.getText().toString());
        SearchResultsFragment results = results(main);
        waitFor(() -> titles(results).size() == 2);
        // the server's matches for any of the words, those matching more words first
        assertEquals(List.of("Acoustic Guitar Morning", "Guitar Sunset Session"), titles(results));
        // After the results arrive the loader is hidden, and so is the did-you-mean banner,
        // because this query has no correction.
        assertEquals(View.GONE, binding(results).loaderLayout.getVisibility());
        assertEquals(View.GONE, binding(results).suggestionLayout.getVisibility());

        // a tapped row plays, and the playing row is marked
        PlaybackViewModel playback = new ViewModelProvider(main).get(PlaybackViewModel.class);
        // The controller connects asynchronously, and the linking below needs it.
        waitFor(() -> playback.musicConnection.mediaController != null);
        // The same linking as DeviceMediaSessions.link, done here with the service that Device
        // started.
        DeviceMediaSessions.reset();
        DeviceMediaSessions.session = (MediaSession) Device.musicService.mediaSession.getMediaSession();
        DeviceMediaSessions.controllers.add(shadowOf((MediaController) playback.musicConnection.mediaController.getMediaController()));
        // Colors are compared as resolved ints, so a row counts as marked when its title color
        // equals focused_text_color.
        int focused = ContextCompat.getColor(main, R.color.focused_text_color);
        int normal = ContextCompat.getColor(main, R.color.text_color);
        // Row 1 is "Guitar Sunset Session"; tapping it must recolor only that row and leave row 0
        // normal.
        binding(results).recyclerView.getChildAt(1).performClick();
        waitFor(() -> titleColor(results, 1) == focused);
        assertEquals(normal, titleColor(results, 0));
    }

    @Test
    public void theSearchKeyOpensAMisspeltQuerysResultsWhoseDidYouMeanBannerSearchesTheCorrection() throws Exception {
        server = new ServerFixture();
        MainActivity main = Device.launchMain().get();
        QueryActivity query = openQuery(main).get();
        query.binding.searchEditText.setText("piano sonta");
        // The search key submits the text as typed, misspelling included.
        query.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        returnResult(main, query);
        assertEquals("piano sonta", main.binding.subtitleTextView.getText().toString());
        SearchResultsFragment misspelt = results(main);
        waitFor(() -> !titles(misspelt).isEmpty());
        assertEquals("Piano Sonata in Blue", titles(misspelt).get(0));
        // The banner shows the server's correction for the misspelt query.
        assertEquals(View.VISIBLE, binding(misspelt).suggestionLayout.getVisibility());
        assertEquals("piano sonata", binding(misspelt).suggestionText.getText().toString());

        // Tapping the banner searches the correction, which becomes the subtitle.
        binding(misspelt).suggestionLayout.performClick();
        Device.settle(100);
        assertEquals("piano sonata", main.binding.subtitleTextView.getText().toString());
        SearchResultsFragment corrected = results(main);
        // A new results fragment is shown for the corrected query, instead of the old one being
        // reloaded.
        assertNotSame(misspelt, corrected);
        waitFor(() -> !titles(corrected).isEmpty());
        assertEquals("Piano Sonata in Blue", titles(corrected).get(0));
        // The corrected query yields no further correction, so its banner stays hidden.
        assertEquals(View.GONE, binding(corrected).suggestionLayout.getVisibility());
    }

    /** The results of "piano" with their first page (3 rows) shown, on the server started for the test. */
    private SearchResultsFragment pianoFirstPage() throws Exception {
        server = new ServerFixture();
        MainActivity main = Device.launchMain().get();
        // Opens the results straight through the navigator, without the query screen.
        main.navigator.openSearchResults("piano");
        Device.settle(100);
        SearchResultsFragment results = results(main);
        // 3 adapter items make up the first page of "piano"; the settle after it leaves time for
        // the rows to be laid out.
        waitFor(() -> results.getAdapter().items.size() == 3);
        Device.settle(300);
        return results;
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void scrollingTheResultsToTheirEndLoadsTheNextPage() throws Exception {
        SearchResultsFragment results = pianoFirstPage();
        RecyclerView list = binding(results).recyclerView;
        // the first page does not fit on this short screen, so nothing more is asked for yet
        assertEquals(3, results.getAdapter().items.size());
        // Only the first rows fit in 300 dp, so the check covers just the first two on screen.
        assertEquals(List.of("Piano Sonata in Blue", "Midnight Piano Rain"), titles(results).subList(0, 2));

        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 10_000);
        // Index 3 has to hold a real item, not null, before its title is read.
        waitFor(() -> results.getAdapter().items.size() == 4 && results.getAdapter().items.get(3) != null);
        // the second page keeps pIaNo000004 only (…05 is live, …06's channel is blocked)
        assertEquals("Jazz Piano Cafe", ((RemoteSong) results.getAdapter().items.get(3)).title);
        Device.settle(300);
        // A second scroll brings the new row on screen, where titles can see it.
        list.scrollBy(0, 10_000);
        Device.settle(100);
        assertTrue(titles(results).contains("Jazz Piano Cafe"));
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void aNextPageThatFailsTakesItsLoaderRowAwaySaysSoAndLetsScrollingAskAgain() throws Exception {
        SearchResultsFragment results = pianoFirstPage();
        // the site goes away before the next page is asked for
        server.stop();
        // Cleared so that @After does not stop it a second time.
        server = null;
        binding(results).recyclerView.scrollBy(0, 10_000);
        // The failed page is reported as a toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Device.settle(100);
        assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
        // Back to the 3 first-page items: the failed load adds nothing and leaves no loader row.
        assertEquals(3, results.getAdapter().items.size());
        // No scroll is pending, so a later scroll can ask for the page again.
        assertFalse(results.hasPendingScroll);
    }

    @Test
    public void aSearchShowsTheLoaderWhileTheSiteIsSilentThenTheFailureWhenItDrops() throws Exception {
        server = new ServerFixture();
        MainActivity main = Device.launchMain().get();
        String site = System.getProperty(VideoService.SITE_URL_SETTING);
        // a site that takes the connection and never answers
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(VideoService.SITE_URL_SETTING, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            main.navigator.openSearchResults("piano");
            Device.settle(300);
            SearchResultsFragment results = results(main);
            // While the site is silent the loader shows, and no failure has been reported yet.
            assertEquals(View.VISIBLE, binding(results).loaderLayout.getVisibility());
            assertNull(ShadowToast.getLatestToast());
            // Closing the listener drops the waiting connection, and the search fails.
            silent.close();
            waitFor(() -> binding(results).loaderLayout.getVisibility() == View.GONE);
            assertEquals("Failed to load", ShadowToast.getTextOfLatestToast());
            // The failure leaves the list empty.
            assertTrue(results.getAdapter().items.isEmpty());
        } finally {
            // Restores the site URL so later tests reach the server again.
            System.setProperty(VideoService.SITE_URL_SETTING, site);
        }
    }
}
