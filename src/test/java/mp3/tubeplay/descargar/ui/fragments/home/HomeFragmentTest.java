/*
 * Launches MainActivity against a fresh ServerFixture in each test and inspects the HomeFragment
 * that is the nav host's primary fragment: its RecyclerView rows, the popup opened by a row's
 * options icon, and the title colors that mark the playing row. waitFor polls up to 250 rounds of
 * 20 ms each and then asserts, so a timeout fails as an assertion. One test points the server at a
 * copied data directory through the standin.data system property. The @After clears that property
 * before stopping the server, so later tests read the default data.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.session.MediaSession;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.ads.SingletonComponent;
import app.downloader.DownloaderItem;
import app.home.media.LoadMediasCoroutine;
import app.media.LocalSong;
import app.media.RemoteSong;
import ec.FragmentHomeBinding;
import mp3.tubeplay.descargar.MyApplication;
import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;
import playback.DeviceMediaSessions;
import standin.Device;
import standin.ServerFixture;

/** The home lists through the app: the playlist, the ringtones, a row's menu and the playing row's mark. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.Controls.class, DeviceMediaSessions.Session.class})
public class HomeFragmentTest {
    // Per test and set inside each test, so it can still be null if a test fails before starting
    // it; stopServer checks for that.
    private ServerFixture server;

    @After
    public void stopServer() {
        System.clearProperty("standin.data");
        if (server != null) server.stop();
    }

    private static HomeFragment home(MainActivity main) {
        // The primary navigation fragment is whatever destination is in front, so the cast only
        // holds while home is on screen.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView list(HomeFragment home) {
        return ((FragmentHomeBinding) home.binding).recyclerView;
    }

    /** The titles of the rows on screen. */
    private static List<String> titles(HomeFragment home) {
        // Reads only attached children, so the titles are those of rows that are laid out.
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static int titleColor(HomeFragment home, int row) {
        return ((TextView) list(home).getChildAt(row).findViewById(R.id.title)).getCurrentTextColor();
    }

    private static void waitFor(BooleanSupplier condition) {
        // About five seconds at most; the final assertTrue re-checks the condition, so a timeout
        // shows as an assertion failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Device.settle(20);
        assertTrue(condition.getAsBoolean());
    }

    /** The popup menu that the row's options icon opened: its entries, by title. */
    private static ListView openMenu(HomeFragment home, int row) {
        // Asserts the popup is showing, so a row whose icon opens nothing fails here rather than
        // in the caller.
        list(home).getChildAt(row).findViewById(R.id.options).performClick();
        Device.settle(50);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    private static List<String> entries(ListView menu) {
        List<String> entries = new ArrayList<>();
        ListAdapter adapter = menu.getAdapter();
        // Uses each adapter item's toString as its label.
        for (int i = 0; i < adapter.getCount(); i++) entries.add(adapter.getItem(i).toString());
        return entries;
    }

    @Test
    public void showsTheServersPlaylistFromTheInjectedSingletonsAndARecreatedViewKeepsItsRows() throws Exception {
        server = new ServerFixture();
        ActivityController<MainActivity> main = Device.launchMain();
        HomeFragment home = home(main.get());
        waitFor(() -> titles(home).size() == 2);
        // the first page of the playlist PLstandin01; pIaNo000007 is a blocked video
        assertEquals(List.of("Piano Sonata in Blue", "Guitar Sunset Session"), titles(home));

        SingletonComponent graph = (SingletonComponent) ((MyApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        // Same instances, not just equal ones, so the fragment's fields hold the graph's
        // singletons.
        assertSame(graph.configurationProvider.get(), home.apiService);
        assertSame(graph.contextHolderProvider.get(), home.contextHolder);
        assertSame(graph.searchRepositoryProvider.get(), home.searchRepository);

        // another screen, then back: the same fragment gets a new view and loads its list again
        main.get().navigator.openDownloads("audio");
        Device.settle(100);
        main.get().navigator.navController.popBackStack();
        Device.settle(300);
        assertSame(home, home(main.get()));
        waitFor(() -> titles(home).size() == 2);
        // Two items rather than four, so reloading replaces the adapter's list instead of
        // appending to it.
        assertEquals(2, home.getAdapter().items.size());
    }

    @Test
    public void aRowTappedWhileTheListChangesIsIgnoredAndARowReboundToASongWithoutArtLosesItsCover() throws Exception {
        server = new ServerFixture();
        HomeFragment home = home(Device.launchMain().get());
        waitFor(() -> titles(home).size() == 2);
        View row = list(home).getChildAt(0);
        ImageView cover = row.findViewById(R.id.image);
        // Waits until the cover has loaded, so the null drawable checked below shows the rebind
        // cleared it rather than that it was never set.
        waitFor(() -> cover.getDrawable() != null);
        // No album art and only a file path, like a downloaded song.
        LocalSong song = new LocalSong("1", "Night Song", null, null, null, "/storage/Music/night.mp3");

        // a downloaded song without album art bound to the row that showed a cover
        home.getAdapter().items.set(0, song);
        // Rebinds the same holder directly, so the row is reused exactly as a scrolled list would
        // reuse it.
        home.getAdapter().onBindViewHolder(list(home).getChildViewHolder(row), 0);
        assertNull(cover.getDrawable());

        // the list handed over anew, and the old row tapped before it is laid out: it has no position
        new LoadMediasCoroutine.UpdateMediaListCoroutine(home, List.of(song)).invoke();
        // The click, long click and options tap all hit a row with no adapter position; passing
        // means none of them throws or acts on another item.
        row.performClick();
        row.performLongClick();
        row.findViewById(R.id.options).performClick();
        Device.settle(100);
        // After settling, the list shows only the handed-over song.
        assertEquals(List.of("Night Song"), titles(home));
    }

    @Test
    public void aType0ConfigShowsTheRingtonesWithTheirIdsAndNoVideoDownload() throws Exception {
        // the server's data with the config's type 0 (ringtone mode), through its standin.data setting
        Path data = Files.createTempDirectory("standin-data");
        // A path relative to the working directory, so the test must run from the project root.
        Path source = Path.of("stubs/server/data");
        Files.copy(source.resolve("catalogue.tsv"), data.resolve("catalogue.tsv"));
        // Replaces the exact text "type": 1, followed by a comma; if the config is formatted
        // differently nothing changes and the test fails at the mediaType assertion.
        Files.writeString(data.resolve("config.json"),
                Files.readString(source.resolve("config.json")).replace("\"type\": 1,", "\"type\": 0,"));
        // Set before the ServerFixture is created, so the server reads the copied directory.
        System.setProperty("standin.data", data.toString());
        server = new ServerFixture();
        ActivityController<MainActivity> main = Device.launchMain();
        HomeFragment home = home(main.get());
        assertEquals("ringtones", home.mediaType);
        waitFor(() -> titles(home).size() == 2);
        assertEquals(List.of("Sunset Strings", "Rain Keys"), titles(home));
        RemoteSong ringtone = (RemoteSong) home.getAdapter().items.get(0);
        assertEquals("guItar00001", ringtone.remoteId);
        assertTrue(ringtone.ringtone);
        // In ringtone mode the menu has no Download MP4 entry.
        assertEquals(List.of("Play", "Add to queue", "Download MP3"), entries(openMenu(home, 0)));
    }

    @Test
    public void aPlaylistRowsMenuOffersPlayQueueAndBothDownloadsAndDownloadsTheMp3AndQueues() throws Exception {
        server = new ServerFixture();
        ActivityController<MainActivity> main = Device.launchMain();
        HomeFragment home = home(main.get());
        waitFor(() -> titles(home).size() == 2);
        ListView menu = openMenu(home, 1);
        assertEquals(List.of("Play", "Add to queue", "Download MP3", "Download MP4"), entries(menu));

        // Position 2 is Download MP3 in the list asserted above, which is why the new item has
        // type 1.
        menu.performItemClick(null, 2, menu.getAdapter().getItemId(2));
        Device.settle(100);
        DownloaderViewModel downloads = new ViewModelProvider(main.get()).get(DownloaderViewModel.class);
        List<DownloaderItem> items = downloads.downloads.getValue();
        assertNotNull(items);
        assertEquals(1, items.size());
        assertEquals("Guitar Sunset Session", items.get(0).title);
        assertEquals(1, items.get(0).type);

        PlaybackViewModel playback = new ViewModelProvider(main.get()).get(PlaybackViewModel.class);
        // Waits for the controller before Add to queue, so the command has a controller to reach
        // the service through.
        waitFor(() -> playback.musicConnection.mediaController != null);
        menu = openMenu(home, 0);
        // Position 1 is Add to queue, applied to row 0.
        menu.performItemClick(null, 1, menu.getAdapter().getItemId(1));
        waitFor(() -> Device.musicService.queue.size() == 1);
        assertEquals("r-pIaNo000001", Device.musicService.queue.get(0).mediaId);
    }

    @Test
    public void thePlayingItemsRowIsMarkedAndTheMarkMovesWhenAnotherPlays() throws Exception {
        server = new ServerFixture();
        ActivityController<MainActivity> main = Device.launchMain();
        HomeFragment home = home(main.get());
        waitFor(() -> titles(home).size() == 2);
        // the device's media session service links the service's session and the app's controller
        PlaybackViewModel playback = new ViewModelProvider(main.get()).get(PlaybackViewModel.class);
        waitFor(() -> playback.musicConnection.mediaController != null);
        // Links the service's session to the app's controller, so the playback state reaches the
        // list and its mark.
        DeviceMediaSessions.link(Device.musicService, playback.musicConnection);
        int focused = ContextCompat.getColor(main.get(), R.color.focused_text_color);
        int normal = ContextCompat.getColor(main.get(), R.color.text_color);
        assertEquals(normal, titleColor(home, 0));

        list(home).getChildAt(0).performClick();
        // The mark is the focused text color; the other row must return to the normal color when
        // play moves.
        waitFor(() -> titleColor(home, 0) == focused);
        assertEquals(normal, titleColor(home, 1));

        list(home).getChildAt(1).performClick();
        waitFor(() -> titleColor(home, 1) == focused);
        assertEquals(normal, titleColor(home, 0));
    }
}
