// Stand-in for the Kuaishou ad SDK type com.kwad.sdk.api.KsImage: an image of a native ad. The stand-in's native ads
// have no images, so nothing here creates one.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
