/*
 * When a page finishes loading, runs a script that adds a style element to the document head,
 * setting padding, a dark background, light text and break-all word breaking. The script runs on
 * the WebView passed to the constructor rather than on the callback's view argument.
 */
package mp3.tubeplay.descargar;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyWebViewClient extends WebViewClient {
    public final WebView webView;

    public PrivacyPolicyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    // Injects the dark page styling once loading has finished
    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        this.webView.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = 'body { padding:1em; background:#111113; color:#fffe; word-break: break-all; }'; document.head.appendChild(style);", null);
        super.onPageFinished(view, url);
    }
}
