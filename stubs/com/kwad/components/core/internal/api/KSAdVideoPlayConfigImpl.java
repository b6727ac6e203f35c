// Stand-in for the Kuaishou ad SDK class com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl: how a native
// ad's video view plays. The stand-in's video view plays nothing, so the option changes nothing.
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {
    public void setVideoSoundEnable(boolean enable) {
    }
}
