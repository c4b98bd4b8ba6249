// Stand-in for GeckoView's org.mozilla.geckoview.WebExtensionController: a built-in extension is "installed"
// at once. The stand-in runs no script, so the extension is only the carrier of its content script's port.
package org.mozilla.geckoview;

public final class WebExtensionController {
    WebExtensionController() {
    }

    public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id) {
        return GeckoResult.fromValue(new WebExtension(uri, id));
    }
}
