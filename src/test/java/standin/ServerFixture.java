/*
 * Starts the HTTP server from StandInServer for one test class and points the app's three base URL
 * settings at it. The constructor blocks until ApiService has loaded its config from that server,
 * so tests begin with a config already loaded. stop shuts the server down and clears the shared
 * HTTP clients again.
 */
package standin;

import static org.junit.Assert.assertTrue;

import app.api.ApiService;
import app.stream.ClientHolder;

import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import youtube.VideoService;

/**
 * The stand-in server for one test class: started on a free port, the app's base-URL settings
 * pointed at it, and the config loaded from it through ApiService.
 */
public final class ServerFixture {
    public final HttpServer server;
    public final ApiService config;

    public ServerFixture() throws Exception {
        // Port 0 lets the system pick a free port, and the URL is built from the address actually
        // bound.
        server = StandInServer.start(0);
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        System.setProperty(VideoService.SITE_URL_SETTING, url);
        System.setProperty(ApiService.BASE_URL_SETTING, url);
        System.setProperty(api.SuggestionApi.BASE_URL_SETTING, url);
        // Cleared after the properties change, as stop does again, so each class starts without
        // clients left by an earlier one.
        ClientHolder.client = null;
        api.SuggestionApi.client = null;
        config = new ApiService();
        // runBlocking waits on this thread for the suspending load to finish, and the lambda hands
        // load its continuation.
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> config.load(continuation));
        // A config that fails to load fails the class at setup rather than inside a test.
        assertTrue(config.isAvailable);
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        ClientHolder.client = null;
        api.SuggestionApi.client = null;
    }
}
