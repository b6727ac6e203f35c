// Stand-in for the Sigmob ad SDK class com.sigmob.windad.interstitial.WindInterstitialAd: an interstitial (full
// video). A plain stand-in: a load answers pre-load success then load success (the ad is then ready); showing it
// plays nothing and calls play start, play end and closed. All callbacks run on the main thread.
package com.sigmob.windad.interstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class WindInterstitialAd {
    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (listener != null) {
                listener.onInterstitialAdPreLoadSuccess(placementId);
            }
        });
        post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    /**
     * The bid token is ignored here, and this loads just as loadAd() does; the SDK's
     * loadAd(bidToken) loads the ad won under that token.
     */
    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        ready = false;
        post(() -> {
            if (listener != null) {
                listener.onInterstitialAdPlayStart(placementId);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onInterstitialAdPlayEnd(placementId);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onInterstitialAdClosed(placementId);
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
