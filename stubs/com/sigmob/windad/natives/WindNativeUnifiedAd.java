// Stand-in for the Sigmob ad SDK class com.sigmob.windad.natives.WindNativeUnifiedAd: loads native (self-rendered)
// ads. A plain stand-in: a load answers on the main thread with one plain ad (no network), or with an error for an
// empty placement id.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {
    private static final int ERROR_NO_AD = 404;

    private final String placementId;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        placementId = request.placementId;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        List<WindNativeAdData> ads = Collections.singletonList(new WindNativeAdData());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdError(new WindAdError(ERROR_NO_AD, "no ad for an empty placement id"), placementId);
            } else {
                listener.onAdLoad(ads, placementId);
            }
        });
    }

    /**
     * The bid token is ignored here; the SDK's loadAd(bidToken) loads the ad won under that token.
     */
    public void loadAd(String bidToken) {
        loadAd();
    }

    public void destroy() {
        listener = null;
    }

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }
}
