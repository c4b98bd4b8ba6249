/*
 * Checks the connection tracker's bookkeeping through Robolectric's service shadows, and checks
 * the wake-lock description helper. A bind that succeeds records the connection in
 * tracker.connections, and unbind removes it. A component declared unbindable makes bind return
 * false and leaves no entry.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {

    /**
     * An empty ServiceConnection; only its identity matters, as the key in tracker.connections.
     */
    static final class Connection implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) { }
        public void onServiceDisconnected(ComponentName name) { }
    }

    @Test
    public void bindRegistersOnceAndUnbindForgets() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionTracker tracker = new ConnectionTracker();
        Intent intent = new Intent().setComponent(new ComponentName(app, "mp3.tubeplay.descargar.Player"));
        Connection connection = new Connection();

        assertTrue(tracker.bind(app, intent, connection, Context.BIND_AUTO_CREATE));
        assertTrue(tracker.connections.containsKey(connection));
        tracker.unbind(app, connection);
        assertFalse(tracker.connections.containsKey(connection));

        shadowOf(app).declareComponentUnbindable(intent.getComponent());
        Connection refused = new Connection();
        assertFalse(tracker.bind(app, intent, refused, Context.BIND_AUTO_CREATE));
        assertFalse(tracker.connections.containsKey(refused));
    }

    @Test
    public void wakeLockKeyJoinsPidHashAndId() {
        PowerManager.WakeLock lock = ((PowerManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t");
        // The key puts the process id in the high 32 bits and the lock's identity hash in the low
        // bits, printed as a decimal long. For example, pid 5 and hash 7 give 5 << 32 | 7 =
        // 21474836487.
        String key = String.valueOf((long) Process.myPid() << 32 | System.identityHashCode(lock));
        assertEquals(key + "download", WakeLockUtil.describeWakeLock(lock, "download"));
        // A null suffix adds nothing, rather than the text null.
        assertEquals(key, WakeLockUtil.describeWakeLock(lock, null));
    }
}
