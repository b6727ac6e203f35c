// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.interstitial2.UnifiedInterstitialAD: a plain
// interstitial (popup or full screen). No network; the callbacks come on the main thread. loadAD and
// loadFullScreenAD: onADReceive, onVideoCached (onNoAD for an empty placement id). show and showFullScreenAD:
// onADOpened, onADExposure, the media listener's onVideoComplete (when one is set), onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extras, String token) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            post(() -> listener.onNoAD(new AdError(404, "no ad for an empty placement id")));
            return;
        }
        post(listener::onADReceive);
        post(listener::onVideoCached);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        post(listener::onADOpened);
        post(listener::onADExposure);
        post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        });
        post(listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    /**
     * Ignored here; the library applies these autoplay and mute settings to the ad's video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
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

    /**
     * A no-op here, as is sendLossNotification; the library reports the bidding result to its
     * server.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
