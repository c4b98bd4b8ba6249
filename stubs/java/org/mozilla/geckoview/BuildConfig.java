// Stand-in for GeckoView's org.mozilla.geckoview.BuildConfig (GeckoView is not served here): a release build.
package org.mozilla.geckoview;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
