// Stand-in for GeckoView's org.mozilla.geckoview.GeckoRuntimeSettings: the builder's called members; the
// stand-in engine has no debugger or console, so the settings are kept and change nothing.
package org.mozilla.geckoview;

public final class GeckoRuntimeSettings {
    boolean remoteDebugging;
    boolean consoleOutput;

    public static final class Builder {
        private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();

        public Builder remoteDebuggingEnabled(boolean enabled) {
            settings.remoteDebugging = enabled;
            return this;
        }

        public Builder consoleOutput(boolean enabled) {
            settings.consoleOutput = enabled;
            return this;
        }

        public GeckoRuntimeSettings build() {
            return settings;
        }
    }
}
