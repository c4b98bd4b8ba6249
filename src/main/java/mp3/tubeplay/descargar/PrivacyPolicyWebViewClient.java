package mp3.tubeplay.descargar;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps its own WebView and runs the script on that field, not on the view passed to
 * onPageFinished.
 */
public final class PrivacyPolicyWebViewClient extends WebViewClient {
    public final WebView webView;

    public PrivacyPolicyWebViewClient(WebView webView2) {
        this.webView = webView2;
    }

    // Injects the dark page styling once loading has finished
    @Override
    public final void onPageFinished(WebView webView2, String str) {
        Intrinsics.checkNotNullParameter(webView2, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        // Runs after every finished load, adding one more style element each time.
        this.webView.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = 'body { padding:1em; background:#111113; color:#fffe; word-break: break-all; }'; document.head.appendChild(style);", null);
        super.onPageFinished(webView2, str);
    }
}
