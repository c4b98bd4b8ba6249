// Stand-in for GeckoView's org.mozilla.geckoview.WebExtension: a built-in extension whose content script
// connects a port to the app on each page (runtime.connectNative). The stand-in runs no script: what the app
// posts to the port is sent to the page's server, and each line the server answers comes back through the
// port's delegate as a message (a String).
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WebExtension {
    public final String id;
    public final String location;

    WebExtension(String location, String id) {
        this.location = location;
        this.id = id;
    }

    public interface MessageDelegate {
        default void onConnect(Port port) {
        }
    }

    public interface PortDelegate {
        default void onPortMessage(Object message, Port port) {
        }

        default void onDisconnect(Port port) {
        }
    }

    /** The app's end of a content script's port, open while its page stays loaded. */
    public static class Port {
        public final String name;
        private final GeckoSession session;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<HttpURLConnection> posts = new CopyOnWriteArrayList<>();
        private volatile PortDelegate delegate;
        private volatile boolean connected = true;

        Port(GeckoSession session, String name) {
            this.session = session;
            this.name = name;
        }

        public void setDelegate(PortDelegate delegate) {
            this.delegate = delegate;
        }

        /** Sends the message to the page's server; the lines of its answer come back as messages. */
        public void postMessage(JSONObject message) {
            String page = session.pageUri();
            if (!connected || page == null) return;
            Thread thread = new Thread(() -> {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(page).openConnection();
                    posts.add(connection);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(message.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                    for (String line = in.readLine(); line != null && connected; line = in.readLine()) {
                        String received = line;
                        if (!received.isEmpty()) main.post(() -> {
                            PortDelegate current = delegate;
                            if (connected && current != null) current.onPortMessage(received, this);
                        });
                    }
                } catch (IOException e) {
                    // the page is gone (unloaded, or its server closed the answer)
                } finally {
                    if (connection != null) {
                        posts.remove(connection);
                        connection.disconnect();
                    }
                }
            }, "gecko-port");
            thread.setDaemon(true);
            thread.start();
        }

        public void disconnect() {
            connected = false;
            for (HttpURLConnection connection : posts) connection.disconnect();
        }

        /** The page went away: the port closes and its delegate hears of it. */
        void unloaded() {
            boolean was = connected;
            disconnect();
            PortDelegate current = delegate;
            if (was && current != null) current.onDisconnect(this);
        }
    }

    /** A session's extension delegates: the port of each page loaded in it goes to these. */
    public static final class SessionController {
        final Map<WebExtension, Map.Entry<String, MessageDelegate>> delegates = new LinkedHashMap<>();

        SessionController() {
        }

        public void setMessageDelegate(WebExtension extension, MessageDelegate delegate, String nativeApp) {
            if (delegate == null) delegates.remove(extension);
            else delegates.put(extension, Map.entry(nativeApp, delegate));
        }
    }
}
