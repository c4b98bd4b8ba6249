/*
 * Exercises SearchRepository against a ServerFixture that is started once for the class and serves
 * the ApiService config the repository is built with. Each test gets a new repository built on
 * that config. Searches are paged by passing the previous page's nextPage token until it comes
 * back null, and the expected id lists show which served items are dropped. Failure is checked by
 * pointing the video site setting at a port with no listener and expecting an IOException.
 */
package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.api.ApiService;
import app.media.AudioItem;
import app.media.RemoteSong;
import app.media.SearchResults;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pages.PlaylistPage;
import standin.ServerFixture;
import youtube.VideoService;

/** SearchRepository against the stand-in server (stubs/server), with the config it serves. */
@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {
    /**
     * Shared by every test in the class, started in startServer and stopped in stopServer, so no
     * test should stop it itself.
     */
    private static ServerFixture server;
    private static ApiService config;
    private SearchRepository repository;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerFixture();
        config = server.config;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // A new repository for each test means no test sees one already used by another, while the
        // server and config stay shared.
        repository = new SearchRepository(RuntimeEnvironment.getApplication(), config);
    }

    /**
     * Maps results to their ids in order, so the assertions check order as well as membership.
     */
    private static List<String> ids(List<AudioItem> items) {
        return items.stream().map(AudioItem::getId).collect(Collectors.toList());
    }

    @Test
    public void searchKeepsPlayableUnblockedItemsPageByPage() {
        SearchResults page = repository.search("piano", null);
        // A correctly spelled query comes back with an empty suggestion string, not null.
        assertEquals("", page.suggestion);
        List<String> ids = new ArrayList<>(ids(page.results));
        assertEquals(List.of("pIaNo000001", "pIaNo000002", "pIaNo000003"), ids);
        RemoteSong first = (RemoteSong) page.results.get(0);
        assertEquals("Piano Sonata in Blue", first.title);
        assertEquals("Aria Keys", first.artistTitle);
        assertEquals(Long.valueOf(215), first.duration);
        // Only the suffix is compared because the host part comes from the fixture's address;
        // passing the URL as the message prints it if the check fails.
        assertTrue(first.coverUrl, first.coverUrl.endsWith("/thumb/pIaNo000001?w=480&h=360"));
        // Counts the first page, so the expected three means two follow-up requests before
        // nextPage became null.
        int pages = 1;
        while (page.nextPage != null) {
            page = repository.search("piano", page.nextPage);
            ids.addAll(ids(page.results));
            pages++;
        }
        assertEquals(3, pages);
        // gone: the live stream (…05), the blocked channel's video (…06) and the blocked video (…07)
        assertEquals(List.of("pIaNo000001", "pIaNo000002", "pIaNo000003", "pIaNo000004", "pIaNo000008"), ids);
    }

    @Test
    public void misspeltQueryGetsTheCorrection() {
        // A query with no matches still gets results, led by the first piano item, plus the
        // corrected query; a query with a partial match gets a correction of the whole query.
        SearchResults nothingMatches = repository.search("pinao", null);
        assertEquals("piano", nothingMatches.suggestion);
        assertEquals("pIaNo000001", nothingMatches.results.get(0).getId());
        SearchResults someMatch = repository.search("piano sonta", null);
        assertEquals("piano sonata", someMatch.suggestion);
        assertEquals("pIaNo000001", someMatch.results.get(0).getId());
    }

    @Test
    public void mainPlaylistLoadsItsFirstPage() {
        String id = config.response.getMedia().getConfiguration().getMainPlaylist();
        // The playlist id is read from the served config, so the test follows whatever the fixture
        // sets.
        PlaylistPage playlist = SearchRepository.collectVideos(repository, id);
        // the first page's third item, pIaNo000007, is a blocked video
        assertEquals(List.of("pIaNo000001", "guItar00001"), ids(playlist.items));
        assertNotNull(playlist.nextPage);
    }

    @Test
    public void searchFailsWithTheServerDown() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket at once leaves that port
        // with no listener when the search runs.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String url = System.getProperty(VideoService.SITE_URL_SETTING);
        // Keeps the fixture's host and swaps only the port, so the connection itself is what
        // fails.
        System.setProperty(VideoService.SITE_URL_SETTING, "http://" + server.server.getAddress().getHostString() + ":" + closedPort + "/");
        try {
            assertThrows(IOException.class, () -> repository.search("piano", null));
        } finally {
            // Restores the previous value in finally, so later tests in the class reach the server
            // again even when the assertion fails.
            System.setProperty(VideoService.SITE_URL_SETTING, url);
        }
    }
}
