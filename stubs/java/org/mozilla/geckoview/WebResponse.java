// Stand-in for GeckoView's org.mozilla.geckoview.WebResponse: a response the page did not show (a download),
// by its URL.
package org.mozilla.geckoview;

public class WebResponse {
    public final String uri;

    WebResponse(String uri) {
        this.uri = uri;
    }
}
