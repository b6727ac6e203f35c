// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.banner2.UnifiedBannerView: a plain banner view. No
// network; the callbacks come on the main thread. loadAD: onADReceive (onNoAD for an empty placement id). Once the
// view is attached to a window (shown): onADExposure; a click on it: onADClicked.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extras, String token) {
        this(activity, posId, listener);
    }

    /**
     * Ignored here, so the banner never refreshes; the library reloads it on this interval in
     * seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            postToMain(() -> listener.onNoAD(new AdError(404, "no ad for an empty placement id")));
        } else {
            postToMain(listener::onADReceive);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            postToMain(listener::onADExposure);
        }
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
     * A no-op here; the library reports the bidding result to its server.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    private static void postToMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
