/*
 * Checks how QueryViewModel waits between keystrokes against the ServerFixture's suggestion
 * service. Suggestions arrive over real network calls, so runMainUntil alternates idling the main
 * looper with real sleeps. The delays are driven by idling the looper for set times. In the traced
 * run "guitar m" is not asked for 200 ms after being typed but has been asked for by 500 ms, and
 * its cancelled predecessor never publishes.
 */
package mp3.tubeplay.descargar.ui.fragments.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import api.SuggestionApi;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.Job;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.ServerFixture;

/** Typing on the query screen's model against the stand-in server's suggestion service. */
@RunWith(RobolectricTestRunner.class)
public class QueryViewModelTest {
    private static ServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerFixture();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // SuggestionApi.client is static; clearing it here and before each test keeps one run's
        // client from carrying over to another.
        SuggestionApi.client = null;
    }

    @Before
    public void setUp() {
        SuggestionApi.client = null;
    }

    private static void runMainUntil(QueryViewModel model, List<String> expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!expected.equals(model.getSuggestions().getValue())) {
            // Fails after ten seconds and reports the last value seen, so a wrong list is shown
            // rather than only a timeout.
            assertTrue("timed out, saw " + model.getSuggestions().getValue(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String askedFor(QueryViewModel model) {
        // The q parameter of the model's latest call, which shows which query was last sent.
        return model.getSuggestionsCall().request().url().queryParameter("q");
    }

    @Test
    public void typingAsksForTheLastQueryOnly() throws Exception {
        QueryViewModel model = new QueryViewModel(RuntimeEnvironment.getApplication());
        List<List<String>> seen = new ArrayList<>();
        // observeForever needs no lifecycle and records every published value, so any stale result
        // would appear in seen.
        model.getSuggestions().observeForever(seen::add);

        model.loadSuggestions("guitar");
        runMainUntil(model, List.of("guitar sunset session", "acoustic guitar morning"));

        // later keystrokes wait before asking; a quicker one cancels the wait of the one before
        model.loadSuggestions("guitar s");
        // Captured before the next keystroke, which replaces the model's job.
        Job pending = model.suggestionsJob;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        model.loadSuggestions("guitar m");
        assertTrue(pending.isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 200 ms after "guitar m" was typed, the latest call is still the first query, so nothing
        // has been sent yet.
        assertEquals("guitar", askedFor(model));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // By 500 ms after being typed, the last query has been sent.
        assertEquals("guitar m", askedFor(model));
        runMainUntil(model, List.of("acoustic guitar morning"));
        // The cancelled "guitar s" never published its result.
        assertFalse(seen.contains(List.of("guitar sunset session")));
    }
}
