// Stand-in for GeckoView's org.mozilla.geckoview.GeckoRuntime: the engine instance and its extension controller.
package org.mozilla.geckoview;

import android.content.Context;

public final class GeckoRuntime {
    final Context context;
    final GeckoRuntimeSettings settings;
    private final WebExtensionController webExtensionController = new WebExtensionController();

    private GeckoRuntime(Context context, GeckoRuntimeSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Unlike GeckoView, starts no engine; it only keeps the application context and settings.
     */
    public static GeckoRuntime create(Context context, GeckoRuntimeSettings settings) {
        return new GeckoRuntime(context.getApplicationContext(), settings);
    }

    public WebExtensionController getWebExtensionController() {
        return webExtensionController;
    }
}
