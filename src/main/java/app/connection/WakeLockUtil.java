/*
 * Builds a wake lock description: the process id shifted into the upper 32 bits, OR'd with the
 * lock's identity hash, printed as a decimal number, with awakeId appended when non-empty.
 */
package app.connection;

import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

/**
 * Util to describe WakeLock.
 */
@Deprecated
public final class WakeLockUtil {

    public static String describeWakeLock(PowerManager.WakeLock wakeLock, String awakeId) {
        String description = String.valueOf((long) Process.myPid() << 32 | System.identityHashCode(wakeLock));
        String awakeIdFull = (!TextUtils.isEmpty(awakeId) ? awakeId : "");
        if (awakeIdFull.length() != 0) {
            description = description.concat(awakeIdFull);
        }
        return description;
    }

}
