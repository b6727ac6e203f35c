// Stand-in for the Sigmob ad SDK class com.sigmob.windad.rewardVideo.WindRewardVideoAd: a reward video. A plain
// stand-in: a load answers pre-load success then load success (the ad is then ready); showing it plays nothing and
// calls play start, play end, rewarded (a reward) and closed. All callbacks run on the main thread.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final String placementId;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (listener != null) {
                listener.onRewardAdPreLoadSuccess(placementId);
            }
        });
        post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardAdLoadSuccess(placementId);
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
                listener.onRewardAdPlayStart(placementId);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardAdPlayEnd(placementId);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardAdClosed(placementId);
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
