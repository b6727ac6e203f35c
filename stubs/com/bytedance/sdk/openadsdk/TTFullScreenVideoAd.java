// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: a loaded full-screen
// video. A plain stand-in: showing it plays nothing and calls shown, video complete and close on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded here
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        // Complete and close follow show at once here; the real ad plays its video first.
        post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scene) {
        showFullScreenVideoAd(activity);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
