// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.ExpressInterstitialAd: a plain express interstitial.
// No network; the callbacks come on the main thread. load: onADLoaded, onAdCacheSuccess, onVideoDownloadSuccess,
// after which isReady (onNoAd for an empty placement id). show: onADExposed, onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class ExpressInterstitialAd {

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        if (TextUtils.isEmpty(adPlaceId)) {
            post(() -> listener.onNoAd(404, "no ad for an empty placement id"));
            return;
        }
        post(() -> {
            ready = true;
            listener.onADLoaded();
        });
        post(() -> listener.onAdCacheSuccess());
        post(() -> listener.onVideoDownloadSuccess());
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        post(() -> listener.onADExposed());
        post(() -> listener.onAdClose());
    }

    /**
     * The level is fixed here; the real SDK returns the price level sent for the loaded ad.
     */
    public String getECPMLevel() {
        return "100";
    }

    public void biddingFail(String priceText, HashMap<String, Object> params) {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
