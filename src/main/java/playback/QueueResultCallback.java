/*
 * Logs the outcome of a browser custom action: results at debug level and errors as warnings, each
 * with the action name and the returned bundle.
 */
package playback;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import timber.log.Timber;

/**
 * Answer of MusicService to the "queue" custom action: logged.
 */
public final class QueueResultCallback extends MediaBrowserCompat.CustomActionCallback {
    @Override
    public void onResult(String action, Bundle extras, Bundle resultData) {
        Timber.d("%s done: %s", action, resultData);
    }

    @Override
    public void onError(String action, Bundle extras, Bundle data) {
        Timber.w("%s failed: %s", action, data);
    }
}
