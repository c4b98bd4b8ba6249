// Stand-in for GeckoView's org.mozilla.geckoview.GeckoSession: a tab that carries messages and renders
// nothing. A page load fetches the URL (off the main thread); then, on the main thread, the navigation
// delegate hears of the new location, the content scripts of the extensions with a message delegate connect
// their ports, and the progress delegate hears that the page stopped loading. A response that is not a page
// (not text/html) goes to the content delegate as an external response. A new load, stop() or close() drops a
// load under way; a new load or close() unloads the page, which disconnects its ports.
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeckoSession {
    public interface ContentDelegate {
        default void onExternalResponse(GeckoSession session, WebResponse response) {
        }
    }

    public interface NavigationDelegate {
        default void onLocationChange(GeckoSession session, String url) {
        }
    }

    /**
     * Declares no callbacks, unlike GeckoView's permission delegate, which is asked about
     * permission requests; this stub only stores the delegate and never calls it.
     */
    public interface PermissionDelegate {
    }

    public interface ProgressDelegate {
        default void onPageStop(GeckoSession session, boolean success) {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final WebExtension.SessionController extensions = new WebExtension.SessionController();
    private final List<WebExtension.Port> ports = new ArrayList<>();
    private ContentDelegate contentDelegate;
    private NavigationDelegate navigationDelegate;
    private PermissionDelegate permissionDelegate;
    private ProgressDelegate progressDelegate;
    private GeckoRuntime runtime;
    private volatile boolean open;
    private volatile int load;
    private volatile String pageUri;

    public void open(GeckoRuntime runtime) {
        this.runtime = runtime;
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        load++;
        unload();
        open = false;
    }

    public void stop() {
        load++;
    }

    public void loadUri(String uri) {
        if (!open) throw new IllegalStateException("the session is not open");
        unload();
        int number = ++load;
        // Only http and https URIs are fetched; unlike GeckoView, this stub loads nothing for any
        // other URI, still reports the load as successful, and connects no extension ports for it.
        boolean web = uri.startsWith("http:") || uri.startsWith("https:");
        Thread thread = new Thread(() -> {
            boolean success = !web;
            boolean page = true;
            if (web) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                    success = connection.getResponseCode() < 400;
                    String type = connection.getContentType();
                    page = type == null || type.startsWith("text/html");
                    try (InputStream in = success ? connection.getInputStream() : connection.getErrorStream()) {
                        if (in != null) in.readAllBytes();
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    success = false;
                }
            }
            boolean loaded = success;
            boolean shown = page;
            main.post(() -> {
                if (number != load || !open) return;
                if (loaded && !shown) {
                    if (contentDelegate != null) contentDelegate.onExternalResponse(this, new WebResponse(uri));
                    return;
                }
                pageUri = loaded ? uri : null;
                if (navigationDelegate != null) navigationDelegate.onLocationChange(this, uri);
                if (loaded && web) {
                    for (Map.Entry<String, WebExtension.MessageDelegate> entry : extensions.delegates.values()) {
                        WebExtension.Port port = new WebExtension.Port(this, entry.getKey());
                        ports.add(port);
                        entry.getValue().onConnect(port);
                    }
                }
                if (progressDelegate != null) progressDelegate.onPageStop(this, loaded);
            });
        }, "gecko-load");
        thread.setDaemon(true);
        thread.start();
    }

    private void unload() {
        pageUri = null;
        List<WebExtension.Port> gone = new ArrayList<>(ports);
        ports.clear();
        for (WebExtension.Port port : gone) port.unloaded();
    }

    String pageUri() {
        return pageUri;
    }

    public WebExtension.SessionController getWebExtensionController() {
        return extensions;
    }

    public ContentDelegate getContentDelegate() {
        return contentDelegate;
    }

    public void setContentDelegate(ContentDelegate delegate) {
        contentDelegate = delegate;
    }

    public NavigationDelegate getNavigationDelegate() {
        return navigationDelegate;
    }

    public void setNavigationDelegate(NavigationDelegate delegate) {
        navigationDelegate = delegate;
    }

    public PermissionDelegate getPermissionDelegate() {
        return permissionDelegate;
    }

    public void setPermissionDelegate(PermissionDelegate delegate) {
        permissionDelegate = delegate;
    }

    public ProgressDelegate getProgressDelegate() {
        return progressDelegate;
    }

    public void setProgressDelegate(ProgressDelegate delegate) {
        progressDelegate = delegate;
    }
}
