/*
 * Checks the application's single dependency graph and the launcher. The first test starts a
 * ServerFixture and gets the graph from MyApplication. It shows that the graph and each provider
 * return the same object on every call. It then builds EntryActivity, whose injected ApiService is
 * that same config, and expects the config loaded, MainActivity started and the launcher
 * finishing. The second test points the config API at an unreachable address and expects
 * MainActivity to start anyway with the config unavailable.
 */
package mp3.tubeplay.descargar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.ads.SingletonComponent;
import app.api.ApiService;
import mp3.tubeplay.descargar.MyApplication;
import standin.Device;
import standin.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application's graph and the launcher: one singleton graph whose shared objects are made
 * once, injected into the launcher, which loads the config and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Test
    public void graphIsBuiltOnceAndTheLauncherLoadsTheConfigThenOpensTheMainScreen() throws Exception {
        ServerFixture server = new ServerFixture();
        try {
            MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
            Device.prepare();
            SingletonComponent graph = (SingletonComponent) app.generatedComponent();
            // Both calls must return one instance, otherwise the provider checks below would
            // compare objects from different graphs.
            assertSame(graph, app.generatedComponent());
            assertSame(graph.configurationProvider.get(), graph.configurationProvider.get());
            assertSame(graph.contextHolderProvider.get(), graph.contextHolderProvider.get());
            assertSame(graph.searchRepositoryProvider.get(), graph.searchRepositoryProvider.get());
            assertSame(graph.downloadManagerProvider.get(), graph.downloadManagerProvider.get());
            assertSame(graph.playbackControllerProvider.get(), graph.playbackControllerProvider.get());

            EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
            ApiService config = graph.configurationProvider.get();
            assertSame(config, entry.apiService);
            Intent main = Device.nextStarted(entry);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // After the launch the shared config must be marked available and hold a parsed
            // configuration.
            assertTrue(config.isAvailable);
            assertNotNull(config.response.getConfiguration());
            assertTrue(entry.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheConfigApiUnreachableTheMainScreenStillOpens() throws Exception {
        // Both the base-URL setting and ClientHolder.client are changed before the activity is
        // built, because the launcher loads the config during setup.
        System.setProperty(ApiService.BASE_URL_SETTING, "http://127.0.0.1:9/");
        app.stream.ClientHolder.client = null;
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent main = Device.nextStarted(entry);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(entry.apiService.isAvailable);
    }
}
