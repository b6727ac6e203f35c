// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.core.response.model.AdTemplate: the ad data the loaders read
// (by reflection, which finds nothing in the stand-in's ads).
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
