/*
 * Drives SearchResultsViewModel through loadAudios and loadMore with result callbacks, idling the
 * main looper until each callback has fired. It then checks the delivered titles, the did-you-mean
 * suggestion, the loading flag and the error. One ServerFixture serves the whole class, while each
 * test builds a fresh model whose searchService is replaced before any load. The failure test
 * instead points the site URL property at a closed port and puts the old value back in a finally
 * block.
 */
package mp3.tubeplay.descargar.ui.fragments.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.media.AudioItem;
import app.media.RemoteSong;
import app.stream.SearchRepository;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import kotlin.Unit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.ServerFixture;
import youtube.VideoService;

/** The search screen's model with the real SearchRepository against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsViewModelTest {
    /**
     * Started once in startServer and stopped in stopServer, so both tests share the same server
     * and its data.
     */
    private static ServerFixture server;
    private SearchResultsViewModel model;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerFixture();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        model = new SearchResultsViewModel(RuntimeEnvironment.getApplication());
        // Replaces the model's searchService so its loads go through server.config; it has to be
        // in place before loadAudios, which each test calls right after setUp.
        model.searchService = new SearchRepository(RuntimeEnvironment.getApplication(), server.config);
    }

    /** Runs the main looper (where results are handed over) until done holds. */
    private static void runMainUntil(BooleanSupplier done) throws InterruptedException {
        // A budget of 10 s of real time; once it is used up, the assertion fails with "timed out"
        // instead of looping forever.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs the posted hand-over, so the callbacks that set the
            // awaited values run here on the test thread; the short sleep leaves time for work off
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static List<String> titles(List<? extends AudioItem> items) {
        // Every item has to be a RemoteSong, or the cast throws.
        return items.stream().map(item -> ((RemoteSong) item).title).collect(Collectors.toList());
    }

    @Test
    public void searchLoadsFirstPageThenMoreAndCarriesTheCorrection() throws Exception {
        List<AudioItem> shown = new ArrayList<>();
        AtomicReference<String> hint = new AtomicReference<>();
        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE.
        model.loadAudios("piano", (items, suggestion) -> {
            shown.addAll(items);
            hint.set(suggestion);
            return Unit.INSTANCE;
        });
        // As the next assertions show, the suggestion comes back non-null even when there is no
        // correction, so a non-null hint marks the first page's arrival.
        runMainUntil(() -> hint.get() != null);
        assertEquals(List.of("Piano Sonata in Blue", "Midnight Piano Rain", "Piano for Study Focus"), titles(shown));
        assertEquals("", hint.get());
        // Loading is over once the first page has been handed over.
        assertFalse(model.isLoading.getValue());

        // the next page (…04 to …06) keeps only …04: …05 is live, …06's channel is blocked
        AtomicReference<List<? extends AudioItem>> more = new AtomicReference<>();
        // loadMore hands over only the new page, so the callback appends it to the items already
        // shown.
        model.loadMore(items -> {
            more.set(items);
            shown.addAll(items);
            return Unit.INSTANCE;
        });
        runMainUntil(() -> more.get() != null);
        assertEquals(List.of("Jazz Piano Cafe"), titles(more.get()));
        // Three items from the first page plus one from the second make 4.
        assertEquals(4, shown.size());
        // A next page is still on record after the second load, so paging can go on.
        assertNotNull(model.lastPage.nextPage);

        // Clearing the hint first makes the wait below wait for the new search instead of seeing
        // the old value.
        hint.set(null);
        shown.clear();
        model.loadAudios("piano sonta", (items, suggestion) -> {
            shown.addAll(items);
            hint.set(suggestion);
            return Unit.INSTANCE;
        });
        runMainUntil(() -> hint.get() != null);
        // The misspelt query still returns the sonata first and carries the correction.
        assertEquals("piano sonata", hint.get());
        assertEquals("Piano Sonata in Blue", titles(shown).get(0));
    }

    @Test
    public void unreachableSiteSetsTheErrorAndClearsLoading() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port, and the socket closes at the end of the try
        // block, so nothing listens there and connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String url = System.getProperty(VideoService.SITE_URL_SETTING);
        System.setProperty(VideoService.SITE_URL_SETTING, "http://127.0.0.1:" + closedPort + "/");
        try {
            AtomicReference<List<? extends AudioItem>> shown = new AtomicReference<>();
            model.loadAudios("piano", (items, suggestion) -> {
                shown.set(items);
                return Unit.INSTANCE;
            });
            // The wait covers both the error and a false isLoading, so the test also checks that
            // the loading flag is cleared after the failure.
            runMainUntil(() -> model.error.getValue() != null && Boolean.FALSE.equals(model.isLoading.getValue()));
            // getErrorState exposes the failure, which has to be an IOException from the refused
            // connection.
            assertTrue(model.getErrorState().getValue() instanceof IOException);
            // The result callback never ran on failure.
            assertEquals(null, shown.get());
        } finally {
            System.setProperty(VideoService.SITE_URL_SETTING, url);
        }
    }
}
