// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsRewardVideoAd: a loaded reward video. A plain stand-in:
// showing it plays nothing and calls video start, video end, reward verified and page dismiss on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // Activity and config are ignored here and no video page opens; the library plays the ad
        // in its own page and may also report skips, clicks or errors, which never come here.
        post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardVerify();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long skipTime);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int stepType, int stepStatus);

        void onExtraRewardVerify(int rewardType);
    }
}
