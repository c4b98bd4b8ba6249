/*
 * Runs the download engine end to end under Robolectric. One ServerFixture, shared by the whole
 * class, supplies the API configuration and serves the converter page and the files. Each test
 * installs a fresh DeviceMediaStore, so no exported rows are left from earlier tests. Items are
 * started through DownloaderViewModel; await then pumps the main looper while the engine works,
 * recording the state:progress trail that tests check for order, final state, exported rows and
 * tags. Tests that edit the shared configuration restore it in finally blocks, because the next
 * test reuses the same ApiService.
 */
package app.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import app.api.ApiService;
import app.media.RemoteSong;
import app.stream.SearchRepository;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutor;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutors;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutorsAudio;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.ServerFixture;

/** The download engine against the stand-in server's converter page and file host, on the device's media store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaStore.Scanner.class)
public class DownloadManagerTest {
    /**
     * SONATA's title and artist are what the tag checks later compare against.
     */
    private static final RemoteSong SONATA = new RemoteSong("pIaNo000001", "Piano Sonata in Blue", "Aria Keys", 215L, null);
    private static final RemoteSong SESSION = new RemoteSong("guItar00001", "Guitar Sunset Session", "River Strings", 233L, null);
    private static ServerFixture server;
    private static ApiService config;
    private Application app;
    private DownloadManager manager;
    private DownloaderViewModel viewModel;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerFixture();
        // Static, so every test shares one configuration object, which some tests edit in place.
        config = server.config;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // A new provider per test; the Scanner shadow writes to whichever provider was installed
        // last.
        DeviceMediaStore.install();
        app = RuntimeEnvironment.getApplication();
        // as the dependency graph (SingletonComponent) builds it
        manager = new DownloadManager(app, new SearchRepository(app, config), config);
        viewModel = new DownloaderViewModel(manager);
    }

    @After
    public void tearDown() {
        DeviceMediaStore.current.shutdown();
    }

    private DownloaderItem start(RemoteSong song, int type) {
        viewModel.startDownload(song, type);
        // The started item is taken to be the one with id nextItemId - 1, so the start must have
        // assigned exactly one new id.
        return manager.itemsById.get(DownloadManager.nextItemId - 1).item;
    }

    /** Runs the main looper until the item is in the state; returns each state:progress seen on the way. */
    private static List<String> await(DownloaderItem item, DownloadStatus state) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        // Polls for up to 20 seconds, idling the main looper about every 2 ms; only changes are
        // recorded, so a run of identical state:progress values appears once.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(2)) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = item.state + ":" + item.progress;
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) seen.add(now);
            if (item.state == state) return seen;
            // FAILED or CANCELED ends the wait early, except as the first entry. An item still
            // FAILED from an earlier run can therefore be awaited after a retry.
            if (seen.size() > 1 && (item.state == DownloadStatus.FAILED || item.state == DownloadStatus.CANCELED)) break;
        }
        throw new AssertionError("not " + state + ": " + seen);
    }

    private static int first(List<String> seen, String pattern) {
        // Returns the index of the first entry matching the regex; for example, CONVERTING:[1-9]\d
        // matches progress 10 to 99, such as CONVERTING:42, but not CONVERTING:5.
        for (int i = 0; i < seen.size(); i++) if (seen.get(i).matches(pattern)) return i;
        throw new AssertionError(pattern + " not in " + seen);
    }

    private List<String> exported(String mimeType) {
        List<String> paths = new ArrayList<>();
        // Asks the provider directly for the file paths of Downloads rows with one MIME type.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[] {"_data"}, "mime_type=?", new String[] {mimeType}, null)) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
        }
        return paths;
    }

    @Test
    public void mp3IsConvertedDownloadedAndTagged() throws Exception {
        DownloaderItem item = start(SONATA, 1);
        List<String> seen = await(item, DownloadStatus.COMPLETED);
        int fetching = first(seen, "FETCHING:0");
        // Each phase must show a two-digit progress, and the first such entries must come in
        // fetch, convert, download order.
        int converting = first(seen, "CONVERTING:[1-9]\\d");
        int downloading = first(seen, "DOWNLOADING:[1-9]\\d");
        assertTrue(seen.toString(), fetching < converting && converting < downloading);
        // One finished download counts one click in the downloads preferences.
        assertEquals(1, app.getSharedPreferences("downloads", Context.MODE_PRIVATE).getLong("click", 0));

        assertNotNull(item.scannedTrack);
        // The scanned track must be the only exported MP3, and the tags in the file must carry the
        // song's title and artist.
        assertEquals(exported("audio/mpeg"), List.of(item.scannedTrack.dataPath));
        Tag tag = AudioFileIO.read(new File(item.scannedTrack.dataPath)).getTag();
        assertEquals("Piano Sonata in Blue", tag.getFirst(FieldKey.TITLE));
        assertEquals("Aria Keys", tag.getFirst(FieldKey.ARTIST));
        assertEquals("Aria Keys", item.scannedTrack.artistTitle);
        // Idles once more so that work posted to the main thread has updated viewModel.downloads
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(item), viewModel.downloads.getValue());
    }

    @Test
    public void mp4CompletesAndClearHidesIt() throws Exception {
        DownloaderItem item = start(SESSION, 2);
        await(item, DownloadStatus.COMPLETED);
        List<String> videos = exported("video/mp4");
        assertEquals(1, videos.size());
        // In an MP4 file, bytes 4 to 7 hold the ftyp box type, so this checks that the export is
        // an MP4 container.
        byte[] head = Arrays.copyOfRange(Files.readAllBytes(new File(videos.get(0)).toPath()), 4, 8);
        assertArrayEquals("ftyp".getBytes(), head);
        // Video goes through no track scan, so scannedTrack stays null.
        assertNull(item.scannedTrack);

        // clearFinished takes the completed item out of the list once the main looper runs.
        viewModel.clearFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), viewModel.downloads.getValue());
    }

    @Test
    public void converterFailEndsFailedAndRetryCompletes() throws Exception {
        ApiMediaExecutor executor = config.response.getMedia().getExecutors().getAudio().getDownload().get(0);
        String url = executor.getUrl();
        DownloaderItem item;
        try {
            // a format the converter page does not make: it answers "fail"
            executor.setUrl(url.replace("format=mp3", "format=flac"));
            item = start(SONATA, 1);
            await(item, DownloadStatus.FAILED);
        } finally {
            // Restored before the retry, so the retry converts with the working format.
            executor.setUrl(url);
        }
        assertTrue(exported("audio/mpeg").isEmpty());
        // The retry reuses the same item object, which must go from FAILED to COMPLETED and export
        // exactly one MP3.
        viewModel.retryProcess(item.id);
        await(item, DownloadStatus.COMPLETED);
        assertEquals(1, exported("audio/mpeg").size());
    }

    @Test
    public void cancelStopsTheConversion() throws Exception {
        DownloaderItem item = start(SONATA, 1);
        // Cancels while the converter is still working on this item, which is then the manager's
        // currentItem.
        await(item, DownloadStatus.CONVERTING);
        assertSame(item, manager.currentItem);
        manager.cancel(item.id);
        // Cancel takes effect at once: the state is CANCELED and currentItem is cleared before any
        // looper turn.
        assertEquals(DownloadStatus.CANCELED, item.state);
        assertNull(manager.currentItem);
        Integer progress = item.progress;
        // the conversion would have ended well within this time
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DownloadStatus.CANCELED, item.state);
        // Neither state nor progress may move after the cancel, and nothing may be exported.
        assertEquals(progress, item.progress);
        assertTrue(exported("audio/mpeg").isEmpty());
    }

    @Test
    public void aConfigWithAnEmptyOrNoExecutorListEndsTheItemFailed() throws Exception {
        ApiMediaExecutors executors = config.response.getMedia().getExecutors();
        ApiMediaExecutorsAudio audio = executors.getAudio();
        ArrayList<ApiMediaExecutor> download = audio.getDownload();
        try {
            // Both an empty download list and a missing audio section must end the item FAILED
            // rather than leave it waiting; finally puts the originals back.
            audio.setDownload(new ArrayList<>());
            await(start(SONATA, 1), DownloadStatus.FAILED);
            executors.setAudio(null);
            await(start(SONATA, 1), DownloadStatus.FAILED);
        } finally {
            audio.setDownload(download);
            executors.setAudio(audio);
        }
    }

    /** Copies in to out, at most limit bytes, then closes both sockets. */
    private static void pipe(InputStream in, OutputStream out, long limit, Socket... sockets) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                // Each read asks for at most the bytes still allowed, so with limit 8192 the copy
                // stops after eight full reads of 1024; end of stream or a closed socket also ends
                // it.
                for (long passed = 0, n; passed < limit && (n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - passed))) > 0; passed += n) {
                    out.write(buffer, 0, (int) n);
                }
            } catch (IOException closed) {
            }
            // Closing both sockets also ends the pipe running the other way, since its next read
            // fails.
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        });
        // Daemon, so a pipe blocked on a read cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    public void aTransferDroppedMidwayEndsFailedWithNothingExported() throws Exception {
        // a link to the server that drops each connection after its first 8 KB, so the MP3 (32 KB) breaks off
        ServerSocket link = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Joins each accepted connection to the fixture's server with two pipes: requests pass in
        // full, responses are cut at 8192 bytes, and then both sockets close.
        Thread accepting = new Thread(() -> {
            try {
                while (true) {
                    Socket app = link.accept();
                    Socket site = new Socket(InetAddress.getLoopbackAddress(), server.server.getAddress().getPort());
                    pipe(app.getInputStream(), site.getOutputStream(), Long.MAX_VALUE, app, site);
                    pipe(site.getInputStream(), app.getOutputStream(), 8192, app, site);
                }
            } catch (IOException closed) {
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        ApiMediaExecutor executor = config.response.getMedia().getExecutors().getAudio().getDownload().get(0);
        String url = executor.getUrl();
        try {
            // the converter names its files on the host it was asked through: the link
            executor.setUrl("http://127.0.0.1:" + link.getLocalPort() + "/convert?format=mp3");
            // The file transfer breaks off partway, so the item must end FAILED.
            await(start(SONATA, 1), DownloadStatus.FAILED);
        } finally {
            executor.setUrl(url);
            link.close();
        }
        // A partial transfer must leave no Downloads row behind.
        assertTrue(exported("audio/mpeg").isEmpty());
    }
}
