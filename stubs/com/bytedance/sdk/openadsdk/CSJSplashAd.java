// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.CSJSplashAd: a loaded splash ad. A plain
// stand-in: its view is a plain grey view; showing it calls the show callbacks on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    /** The close type the stand-in reports: the splash was closed (not a video finish). */
    private static final int CLOSE_TYPE = 1;
    /** A plain ad, not a download ad. */
    private static final int INTERACTION_TYPE = 0;

    private final View splashView;
    private SplashAdListener splashAdListener;
    private SplashClickEyeListener clickEyeListener;
    private boolean clickEyeShown;

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.LTGRAY);
        splashView.setOnClickListener(v -> onViewClicked());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void onViewClicked() {
        if (clickEyeShown) {
            // the small "click-eye" view: a click opens the ad, and the small view goes away
            clickEyeShown = false;
            if (splashView.getParent() instanceof ViewGroup) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeClick();
                clickEyeListener.onSplashClickEyeClose();
            }
        } else if (splashAdListener != null) {
            splashAdListener.onSplashAdClick(this);
        }
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded here
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashAdListener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * Puts the splash view in the container, then reports it shown and closed. With a click-eye listener set, the
     * small view is reported ready before the close.
     */
    public void showSplashView(ViewGroup container) {
        if (splashView.getParent() == null) {
            container.addView(splashView);
        }
        post(() -> {
            if (splashAdListener != null) {
                splashAdListener.onSplashAdShow(this);
            }
        });
        // Close follows show at once here; the real splash closes only when the user skips it or
        // its countdown ends.
        post(() -> {
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeReadyToShow(this);
            }
            if (splashAdListener != null) {
                splashAdListener.onSplashAdClose(this, CLOSE_TYPE);
            }
        });
    }

    /** Shows the small "click-eye" view (the splash view) in the container; a click on it closes it. */
    public void showSplashClickEyeView(ViewGroup container) {
        clickEyeShown = true;
        if (splashView.getParent() == null && container != null) {
            container.addView(splashView);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
