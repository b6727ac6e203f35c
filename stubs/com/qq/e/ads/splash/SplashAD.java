// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.splash.SplashAD: a plain splash ad. No network; the
// callbacks come on the main thread. fetchAdOnly: onADLoaded (onNoAD for an empty placement id). showAd: a plain
// view in the container (a click on it: onADClicked), then onADPresent, onADExposure, onADTick(0), onADDismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        if (TextUtils.isEmpty(posId)) {
            post(() -> listener.onNoAD(new AdError(404, "no ad for an empty placement id")));
        } else {
            post(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L));
        }
    }

    public void showAd(ViewGroup container) {
        View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        post(listener::onADPresent);
        post(listener::onADExposure);
        post(() -> listener.onADTick(0));
        post(listener::onADDismissed);
    }

    /** A plain price, in cents. */
    public int getECPM() {
        return 100;
    }

    public String getECPMLevel() {
        return "100";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
