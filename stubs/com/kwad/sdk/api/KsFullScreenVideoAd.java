// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsFullScreenVideoAd: a loaded full-screen video. A plain
// stand-in: a fixed plain price; showing it plays nothing and calls video start, video end and page dismiss on the
// main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class KsFullScreenVideoAd {
    /** The stand-in's plain price, in fen. */
    private static final int ECPM = 100;

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public int getECPM() {
        return ECPM;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                listener.onPageDismiss();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
