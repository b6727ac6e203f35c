// Stand-in for the Sigmob ad SDK class com.sigmob.windad.Splash.WindSplashAD: a splash ad. A plain stand-in: a load
// answers load success (the ad is then ready); showing it puts a plain grey view in the container and calls shown,
// then closed (a click on the view calls click); with no container it calls show error. All callbacks run on the
// main thread.
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private static final int ERROR_NO_CONTAINER = -1;

    private final String placementId;
    private WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        placementId = request.placementId;
        this.listener = listener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void loadAd() {
        post(() -> {
            ready = true;
            if (listener != null) {
                listener.onSplashAdLoadSuccess(placementId);
            }
        });
    }

    /**
     * The bid token is ignored in this stub, so every load behaves like a plain loadAd.
     */
    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        if (container == null) {
            post(() -> {
                if (listener != null) {
                    listener.onSplashAdShowError(new WindAdError(ERROR_NO_CONTAINER, "no container"), placementId);
                }
            });
            return;
        }
        View splashView = new View(container.getContext());
        splashView.setBackgroundColor(Color.LTGRAY);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(placementId);
            }
        });
        container.addView(splashView);
        post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(placementId);
            }
        });
        // In this stub, close is posted right after shown, while the real SDK's splash closes only
        // when its countdown ends or the user skips it.
        post(() -> {
            if (listener != null) {
                listener.onSplashAdClose(placementId);
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
