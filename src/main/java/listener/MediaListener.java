/*
 * Each callback passes the reporting player, so one listener can serve several players and tell
 * their reports apart.
 */
package listener;

import app.gecko.GeckoPlayer;

/**
 * What a GeckoPlayer reports from the converter page: started, a status with its progress, the end
 * with the converted file's URL, or a failure.
 */
public interface MediaListener {
    void onStarted(GeckoPlayer player);

    void onStatus(String status, Integer progress, GeckoPlayer player);

    void onFinished(String url, GeckoPlayer player);

    void onFailed(GeckoPlayer player);
}
