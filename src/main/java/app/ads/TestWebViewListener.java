package app.ads;

import app.callbacks.MediaListener;
import app.gecko.GeckoPlayer;
import mp3.tubeplay.descargar.TestActivity;

/**
 * Only view removal does anything; creation, ready and error events are ignored.
 */
public final class TestWebViewListener implements
        MediaListener {

    public final TestActivity activity;

    public TestWebViewListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebViewCreated(GeckoPlayer view) {

    }

    @Override
    public void onWebViewReady(GeckoPlayer webView) {
    }

    @Override
    public void onWebViewError(String url, Integer type, GeckoPlayer view) {

    }

    @Override
    public void removeWebView(String url, GeckoPlayer view) {
        // Detaches the gecko view from the test activity's container.
        activity.binding.webViewContainer.removeView(view.geckoView);
    }
}
