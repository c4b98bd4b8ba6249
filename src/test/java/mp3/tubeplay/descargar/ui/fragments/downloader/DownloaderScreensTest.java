/*
 * Drives the downloader bar, badge, bottom-sheet panel and downloads screen of a launched
 * MainActivity, starting downloads through DownloaderViewModel.startDownload and checking
 * DownloaderItem states and the visible row texts. One ServerFixture serves the converter and
 * files for the whole class, while each test gets its own media store, activity and two local
 * hosts that shape the converter's timing. The ServerSocket accepts connections but never answers,
 * so a download sent there stays fetching. The HttpServer relays to the fixture and holds each
 * conversion until the letConversionsGo latch opens. Every wait polls with Device.settle instead
 * of fixed sleeps, so the tests don't depend on machine speed.
 */
package mp3.tubeplay.descargar.ui.fragments.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.MenuItem;

import app.ads.SingletonComponent;
import app.downloader.DeviceMediaStore;
import app.downloader.DownloadManager;
import app.downloader.DownloadStatus;
import app.downloader.DownloaderItem;
import app.media.RemoteSong;
import mp3.tubeplay.descargar.MyApplication;
import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutor;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutors;
import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;
import playback.DeviceMediaSessions;
import playback.MusicServiceConnection;
import standin.Device;
import standin.ServerFixture;

/**
 * The downloader sheet and the badge on the main screen, with downloads started as a row's download
 * entry starts them, against the stand-in server's converter and file host and the device's media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaStore.Scanner.class, DeviceMediaSessions.Controls.class, DeviceMediaSessions.Session.class})
public class DownloaderScreensTest {
    // Titles and artists here reappear verbatim in the row strings asserted below, such as "Piano
    // Sonata in Blue | Aria Keys | MP3 | Completed", so changing one means changing those strings
    // too.
    private static final RemoteSong SONATA = new RemoteSong("pIaNo000001", "Piano Sonata in Blue", "Aria Keys", 215L, null);
    private static final RemoteSong RAIN = new RemoteSong("pIaNo000002", "Midnight Piano Rain", "Aria Keys", 187L, null);
    private static final RemoteSong SESSION = new RemoteSong("guItar00001", "Guitar Sunset Session", "River Strings", 233L, null);
    // Static and started once in startServer, so every test in the class talks to the same server;
    // only the per-test hosts and the store are rebuilt.
    private static ServerFixture server;
    private DeviceMediaStore store;
    private MainActivity main;
    private DownloaderViewModel downloads;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerFixture();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() {
        // A fresh store for each test, shut down in tearDown, so scanned files from one test don't
        // show in the next.
        store = DeviceMediaStore.install();
        main = Device.launchMain().get();
        // Scoped to the activity, so this is the same model instance the activity's screens use,
        // and downloads started here appear in its bar and panel.
        downloads = new ViewModelProvider(main).get(DownloaderViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the silent socket ends connections still waiting on it; counting down releases
        // any relay thread blocked on the latch, so holding.stop(0) doesn't leave exchanges
        // hanging.
        silent.close();
        letConversionsGo.countDown();
        holding.stop(0);
        store.shutdown();
    }

    /** A converter host that takes the connection and never answers: its downloads stay fetching. */
    private final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    /**
     * A converter host between the app and the stand-in's converter: it passes the page and the conversion's
     * messages on, but holds each conversion after its first converting status until the test lets them go,
     * so that its download stays converting for as long as the test needs, whatever the machine's speed.
     */
    private final HttpServer holding = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // A count of one, so a single countDown releases every held conversion at once, and
    // conversions that arrive later are not held at all because await returns at once on zero.
    private final CountDownLatch letConversionsGo = new CountDownLatch(1);

    // Declared to throw because the silent and holding field initializers can fail with
    // IOException, and they run before this body. Each test instance therefore gets its own ports.
    public DownloaderScreensTest() throws Exception {
        // A cached pool gives each exchange its own thread, so a conversion blocked on the latch
        // never stalls page requests or other relays. Daemon threads keep a held relay from
        // keeping the JVM alive.
        holding.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "holding converter");
            thread.setDaemon(true);
            return thread;
        }));
        holding.createContext("/", this::relay);
        holding.start();
    }

    // Forwards the request's method, path and query, plus the body for POST, to the fixture's
    // server. It then copies the answer back one line at a time, flushing after each line, so the
    // app sees each status message as soon as it is written.
    private void relay(HttpExchange ex) throws IOException {
        InetSocketAddress standIn = server.server.getAddress();
        HttpURLConnection page = (HttpURLConnection) new URL("http://" + standIn.getHostString() + ":" + standIn.getPort()
                + ex.getRequestURI()).openConnection();
        page.setRequestMethod(ex.getRequestMethod());
        if (ex.getRequestMethod().equals("POST")) {
            page.setDoOutput(true);
            try (OutputStream out = page.getOutputStream()) {
                ex.getRequestBody().transferTo(out);
            }
        }
        ex.getResponseHeaders().set("Content-Type", page.getContentType());
        // A length of 0 makes the response chunked, so lines can be streamed before the whole
        // answer is known.
        ex.sendResponseHeaders(page.getResponseCode(), 0);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(page.getInputStream(), StandardCharsets.UTF_8));
             OutputStream out = ex.getResponseBody()) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                // The wait comes after the flush, so the app has already received the converting
                // status and shows Converting while the relay is held. Every later matching line
                // also waits, but passes straight through once the latch is at zero.
                if (line.contains("\"converting\"")) letConversionsGo.await();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; try-with-resources has already closed both streams,
            // which ends the response.
            Thread.currentThread().interrupt();
        }
    }

    /** The app's converter page for the type (1 audio, 2 video), through the holding host. */
    private String holdingConverter(int type) {
        URI page = URI.create(executor(type).getUrl());
        return "http://127.0.0.1:" + holding.getAddress().getPort() + page.getRawPath() + "?" + page.getRawQuery();
    }

    /** The app's configured download executor of the type (1 audio, 2 video). */
    private static ApiMediaExecutor executor(int type) {
        // Read from the application's generated component, so this is the live configuration
        // object the app uses; changing its URL changes where the app's next download goes.
        SingletonComponent graph = (SingletonComponent) ((MyApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        ApiMediaExecutors executors = graph.configurationProvider.get().response.getMedia().getExecutors();
        return type == 1 ? executors.getAudio().getDownload().get(0) : executors.getVideo().getDownload().get(0);
    }

    /** Starts the download with the executor's page at the URL instead, until its page has been asked for. */
    private DownloaderItem download(RemoteSong song, int type, String converterUrl) {
        // The executor object is shared with the app, so its URL is swapped only until the item
        // has left PREPARING. The finally block restores it even when await throws, so later
        // downloads and retries use the configured page again.
        ApiMediaExecutor executor = executor(type);
        String url = executor.getUrl();
        executor.setUrl(converterUrl);
        try {
            DownloaderItem item = download(song, type);
            await("started", () -> item.state != DownloadStatus.PREPARING);
            Device.settle(50);
            return item;
        } finally {
            executor.setUrl(url);
        }
    }

    // The path and query only give the app a well-formed page; nothing on this socket reads or
    // answers the request.
    private String silentConverter() {
        return "http://127.0.0.1:" + silent.getLocalPort() + "/convert?format=mp3";
    }

    // Takes the item by the id just before DownloadManager.nextItemId, so no other download may
    // start between startDownload and this lookup.
    private DownloaderItem download(RemoteSong song, int type) {
        downloads.startDownload(song, type);
        return downloads.downloadManager.itemsById.get(DownloadManager.nextItemId - 1).item;
    }

    // Polls for up to 20 seconds, settling the device for 10 ms each round, and fails with "never
    // <what>" so the message names the step that stalled.
    private void await(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Device.settle(10);
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("never " + what);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    // The downloader button opens the panel; the settle lets the sheet and its list lay out before
    // rows are read.
    private void openPanel() {
        main.findViewById(R.id.downloaderButton).performClick();
        Device.settle(100);
    }

    /** The texts of the panel's rows, one string a row, visible texts only. */
    private List<String> rows() {
        // Walks only the children the RecyclerView has attached, in child order, so rows scrolled
        // off screen or not yet laid out are missing.
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    // Depth-first in layout order; a view that isn't VISIBLE is skipped along with all its
    // children, and empty TextViews add nothing, so hidden labels never enter a row string.
    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Taps the row whose texts contain the title, then the entry of the menu it opens. */
    private void choose(String title, String entry) {
        // Clicks the options icon of every row containing the title, so the title must match a
        // single row or the last popup opened is the one searched.
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(title)) list.getChildAt(i).findViewById(R.id.options).performClick();
        }
        Device.settle(50);
        // If no row matched, this returns whichever popup opened most recently, or null, so a
        // wrong title shows up as a failure on that popup rather than a clear message.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        ListAdapter adapter = menu.getAdapter();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
            // Entries are matched by exact title. On no match, the error lists every entry seen,
            // because the loop only returns early on a match.
            if (entries.get(i).equals(entry)) {
                menu.performItemClick(null, i, adapter.getItemId(i));
                Device.settle(50);
                return;
            }
        }
        throw new AssertionError(entry + " not in " + entries);
    }

    @Test
    public void barShowsTheActiveItemsStateAndProgressHidesWhenDoneAndATapOpensThePanel() {
        View bar = main.findViewById(R.id.downloader_layout);
        // The bar stays hidden until some download is active.
        assertEquals(View.GONE, bar.getVisibility());
        // Through the holding host, so the item stays converting until the latch opens and the
        // bar's Converting text can be checked.
        DownloaderItem item = download(SONATA, 1, holdingConverter(1));
        await("converting in the bar", () -> bar.getVisibility() == View.VISIBLE
                && text(R.id.downloader_description_text).equals("Converting Piano Sonata in Blue"));
        letConversionsGo.countDown();
        await("downloading in the bar", () -> text(R.id.downloader_description_text).startsWith("Downloading")
                && !text(R.id.downloader_progress_text).isEmpty());
        assertEquals("Downloading Piano Sonata in Blue", text(R.id.downloader_description_text));
        ProgressBar progress = main.findViewById(R.id.downloader_progress_bar);
        // The progress text is "%" followed by the bar's value, for example progress 42 gives
        // "%42".
        assertEquals("%" + progress.getProgress(), text(R.id.downloader_progress_text));
        assertEquals(View.GONE, main.findViewById(R.id.downloader_progress).getVisibility());

        await("completed", () -> item.state == DownloadStatus.COMPLETED);
        Device.settle(50);
        // The bar hides again once no download is active.
        assertEquals(View.GONE, bar.getVisibility());

        ((View) bar.getParent()).performClick();
        // A tap on the bar's parent expands the downloader sheet, which then still lists the
        // completed item.
        Device.settle(100);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.navigator.downloaderBottomSheetBehaviour.getState());
        assertEquals(List.of("Piano Sonata in Blue | Aria Keys | MP3 | Completed"), rows());
    }

    @Test
    public void badgeCountsTheItems() {
        TextView badge = main.findViewById(R.id.downloaderButtonBadge);
        assertEquals(View.GONE, badge.getVisibility());
        // No converter swap, and the badge is read right after the starts, so it counts items
        // whatever their state.
        download(SONATA, 1);
        download(SESSION, 2);
        Device.settle(50);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void panelListsItemsWithStateAndFormatAndClearRemovesTheFinishedOnes() {
        openPanel();
        // With no items the panel shows its empty layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_layout).getVisibility());
        DownloaderItem audio = download(SONATA, 1, holdingConverter(1));
        DownloaderItem video = download(SESSION, 2, holdingConverter(2));
        // Both rows read Converting at once only because each relay is held on the latch.
        await("converting rows", () -> rows().size() == 2 && rows().stream().allMatch(row -> row.contains("Converting")));
        letConversionsGo.countDown();
        await("completed", () -> audio.state == DownloadStatus.COMPLETED && video.state == DownloadStatus.COMPLETED);
        Device.settle(50);
        List<String> rows = rows();
        assertTrue(rows.toString(), rows.contains("Piano Sonata in Blue | Aria Keys | MP3 | Completed"));
        assertTrue(rows.toString(), rows.contains("Guitar Sunset Session | River Strings | MP4 | Completed"));
        assertEquals(View.GONE, main.findViewById(R.id.empty_layout).getVisibility());

        // The silent host keeps this third item Fetching, so Clear has an unfinished item it must
        // keep.
        download(SONATA, 1, silentConverter());
        await("a third row", () -> rows().size() == 3);
        // Captured before Clear, while child 0 is still a completed row; it is the stale view
        // tapped below.
        View completedRow = ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0);
        main.findViewById(R.id.clearButton).performClick();
        // the cleared list reaches the panel, and the row is tapped before the list is laid out again
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The stale row has no adapter position at this point, so the tap must not act on whatever
        // item now sits at its old place; only the fetching row remains afterwards.
        completedRow.performClick();
        Device.settle(50);
        assertEquals(List.of("Piano Sonata in Blue | Aria Keys | MP3 | Fetching"), rows());
    }

    @Test
    public void cancelStopsADownloadAndRetryRestartsAFailedOne() {
        openPanel();
        // The silent host holds the item in Fetching, so Cancel acts on a download that is still
        // running.
        DownloaderItem item = download(SONATA, 1, silentConverter());
        await("fetching", () -> rows().equals(List.of("Piano Sonata in Blue | Aria Keys | MP3 | Fetching")));
        choose("Piano Sonata", "Cancel");
        // The state is already CANCELED once choose has settled, without further polling.
        assertEquals(DownloadStatus.CANCELED, item.state);
        assertEquals(List.of("Piano Sonata in Blue | Aria Keys | MP3 | Canceled"), rows());

        // the converter page answers "fail" for a format it does not make
        String mp4 = executor(2).getUrl();
        // The bad URL is in place only until the item starts, so the Retry below finds the
        // configured mp4 page again, and that is what lets it complete. The replace does nothing
        // unless the configured URL contains format=mp4.
        DownloaderItem failed = download(SESSION, 2, mp4.replace("format=mp4", "format=avi"));
        await("failed", () -> failed.state == DownloadStatus.FAILED);
        Device.settle(50);
        assertTrue(rows().toString(), rows().contains("Guitar Sunset Session | River Strings | MP4 | Failed"));
        choose("Guitar Sunset", "Retry");
        await("completed", () -> failed.state == DownloadStatus.COMPLETED);
        Device.settle(50);
        assertTrue(rows().toString(), rows().contains("Guitar Sunset Session | River Strings | MP4 | Completed"));
    }

    /** The app's playback, the device linking the music service's session and the app's controller. */
    private PlaybackViewModel playback() {
        // Waits for the app's controller, then points the device's media sessions at the music
        // service's session and this controller, so transport commands from the app reach the
        // service.
        PlaybackViewModel playback = new ViewModelProvider(main).get(PlaybackViewModel.class);
        MusicServiceConnection connection = playback.musicConnection;
        await("the connection to the music service", () -> connection.mediaController != null);
        DeviceMediaSessions.reset();
        DeviceMediaSessions.session = (MediaSession) Device.musicService.mediaSession.getMediaSession();
        DeviceMediaSessions.controllers.add(shadowOf((MediaController) connection.mediaController.getMediaController()));
        return playback;
    }

    // Null checks come first because the LiveData values are unset until the service publishes
    // metadata and state.
    private static boolean playing(PlaybackViewModel playback, String title) {
        return playback.metadata.getValue() != null && title.equals(String.valueOf(playback.metadata.getValue().getDescription().getTitle()))
                && playback.state.getValue() != null && playback.state.getValue().getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    @Test
    public void aCompletedRowPlaysItsTrackAndItsMenuQueuesIt() {
        PlaybackViewModel playback = playback();
        openPanel();
        DownloaderItem sonata = download(SONATA, 1);
        DownloaderItem rain = download(RAIN, 1);
        await("completed", () -> sonata.state == DownloadStatus.COMPLETED && rain.state == DownloadStatus.COMPLETED);
        Device.settle(50);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Finds the row by its full text, so the tap hits the sonata whatever order the rows are
        // in.
        list.getChildAt(rows().indexOf("Piano Sonata in Blue | Aria Keys | MP3 | Completed")).performClick();
        await("the download playing", () -> playing(playback, "Piano Sonata in Blue"));
        // The played media id is the scanned track's, so the row plays the downloaded file rather
        // than the remote song.
        assertEquals(sonata.scannedTrack.mediaId, playback.metadata.getValue().getDescription().getMediaId());

        choose("Midnight Piano Rain", "Add to queue");
        // Two queue entries: the sonata already playing and the queued rain.
        await("queued", () -> Device.musicService.queue.size() == 2);
        assertEquals(rain.scannedTrack.mediaId, Device.musicService.queue.get(1).mediaId);
    }

    /** The visible texts of the downloads screen's page at the position. */
    private String page(int position) {
        List<String> texts = new ArrayList<>();
        texts(pageView(position), texts);
        return String.join(" | ", texts);
    }

    private View pageView(int position) {
        // ViewPager2's first child is its internal RecyclerView; findViewHolderForAdapterPosition
        // returns null for a page that isn't laid out, so this fails with a NullPointerException
        // if called too early.
        ViewPager2 pager = main.findViewById(R.id.pager);
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void downloadsScreenShowsTheAudiosAndVideosTabsWithTheDownloadedFilesWhoseRowsPlayOrOpen() {
        PlaybackViewModel playback = playback();
        openPanel();
        DownloaderItem audio = download(SONATA, 1);
        DownloaderItem video = download(SESSION, 2);
        await("completed", () -> audio.state == DownloadStatus.COMPLETED && video.state == DownloadStatus.COMPLETED);
        Device.settle(50);

        choose("Guitar Sunset", "Show in downloads");
        Device.settle(200);
        // Show in downloads collapses the sheet and opens the downloads screen on its second tab,
        // Videos.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, main.navigator.downloaderBottomSheetBehaviour.getState());
        assertEquals("Downloads", text(R.id.titleTextView));
        assertEquals("Videos", text(R.id.subtitleTextView));
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Guitar Sunset Session", page(1));
        // a video opens in an outside player, which reads it through the app's file provider
        ((ViewGroup) pageView(1).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertEquals("content://mp3.tubeplay.descargar.provider/external/Download/Guitar%20Sunset%20Session.mp4", player.getDataString());
        // The flags must be exactly the read grant and nothing else.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, player.getFlags());

        main.findViewById(R.id.audiosButton).performClick();
        Device.settle(200);
        assertEquals("Audios", text(R.id.subtitleTextView));
        // The selected tab's label is drawn bold.
        assertEquals(Typeface.BOLD, ((TextView) main.findViewById(R.id.audiosText)).getTypeface().getStyle());
        // Audio rows show title and artist only.
        assertEquals("Piano Sonata in Blue | Aria Keys", page(0));
        ((ViewGroup) pageView(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        await("the download playing", () -> playing(playback, "Piano Sonata in Blue"));
    }
}
