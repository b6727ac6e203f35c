// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsVideoPlayConfig: how a video ad is played. The stand-in's
// ads play nothing, so the options change nothing.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
