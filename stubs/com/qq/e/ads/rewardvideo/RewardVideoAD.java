// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.rewardvideo.RewardVideoAD: a plain reward video. No
// network; the callbacks come on the main thread. loadAD: onADLoad, onVideoCached (onError for an empty placement
// id). showAD: onADShow, onADExpose, onReward, onVideoComplete, onADClose.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * volumeOn is ignored here; in the library it sets whether the video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    /**
     * The options are dropped here; the library passes their user id and custom data on to the
     * server-side reward callback.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            post(() -> listener.onError(new AdError(404, "no ad for an empty placement id")));
            return;
        }
        post(listener::onADLoad);
        post(listener::onVideoCached);
    }

    public void showAD() {
        shown = true;
        post(listener::onADShow);
        post(listener::onADExpose);
        post(() -> listener.onReward(new HashMap<>()));
        post(listener::onVideoComplete);
        post(listener::onADClose);
    }

    public boolean hasShown() {
        return shown;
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
