/*
 * Media listener for the test activity. It ignores start, failure and status events, and once
 * media finishes it removes the player's view from the activity's container.
 */
package app.ads;

import listener.MediaListener;
import app.gecko.GeckoPlayer;
import mp3.tubeplay.descargar.TestActivity;

public final class TestWebViewListener implements
        MediaListener {

    public final TestActivity activity;

    public TestWebViewListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(GeckoPlayer view) {

    }

    @Override
    public void onFailed(GeckoPlayer webView) {
    }

    @Override
    public void onStatus(String url, Integer type, GeckoPlayer view) {

    }

    @Override
    public void onFinished(String url, GeckoPlayer view) {
        // If playback fails, the view stays attached.
        activity.binding.container.removeView(view.geckoView);
    }
}
