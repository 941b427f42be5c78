// Stand-in for the Kuaishou ad SDK com.kwad.sdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean showLandscape;

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
