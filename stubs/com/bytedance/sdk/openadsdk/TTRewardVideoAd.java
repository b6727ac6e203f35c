// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTRewardVideoAd: a loaded reward video.
// A plain stand-in: showing it plays nothing and calls shown, video complete, reward (verified) and close on the
// main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** The stand-in's ads don't expire. */
    public long getExpirationTimestamp() {
        return Long.MAX_VALUE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded here
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onRewardVerify(true, 0, "", 0, "");
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
