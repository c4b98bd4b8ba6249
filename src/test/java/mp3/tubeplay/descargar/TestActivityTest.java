/*
 * Launches TestActivity with and without a loaded config. With one, a ServerFixture runs, the
 * config from the singleton graph is loaded inside runBlocking, and the activity puts a single
 * GeckoView with an open session into its container. The test then settles the device repeatedly
 * until that view is removed. Without a config, the activity only shows a toast.
 */
package mp3.tubeplay.descargar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import app.ads.SingletonComponent;
import app.api.ApiService;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.mozilla.geckoview.GeckoView;
import standin.Device;
import standin.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The developer's test screen: the converter page for its fixed id, or a toast without a config. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void withAConfigTheConverterPageRunsInTheEngineViewUntilTheConversionEnds() throws Exception {
        ServerFixture server = new ServerFixture();
        try {
            SingletonComponent graph = (SingletonComponent) ((MyApplication) RuntimeEnvironment.getApplication()).generatedComponent();
            ApiService config = graph.configurationProvider.get();
            // The config is loaded before the activity is built, so it is already present when the
            // activity sets itself up.
            BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> config.load(continuation));

            TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
            RelativeLayout container = activity.binding.container;
            assertEquals(1, container.getChildCount());
            GeckoView engine = (GeckoView) container.getChildAt(0);
            assertNotNull(engine.getSession());
            assertTrue(engine.getSession().isOpen());
            // The converter's "end" reaches the listener, which takes the engine view away.
            for (int i = 0; i < 100 && container.getChildCount() > 0; i++) {
                Device.settle(100);
            }
            assertEquals(0, container.getChildCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAConfigItSaysSo() {
        // No ServerFixture is started and no config is loaded here, which is the case that
        // produces the toast.
        Robolectric.buildActivity(TestActivity.class).setup();
        assertEquals("Configuration is null!", ShadowToast.getTextOfLatestToast());
    }
}
