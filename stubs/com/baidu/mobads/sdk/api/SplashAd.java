// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.SplashAd: a plain splash ad. No network; the
// callbacks come on the main thread. load: onADLoaded, onAdCacheSuccess (onAdFailed for an empty placement id).
// show: a plain view in the container (a click on it: onAdClick), then onAdPresent, onAdDismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class SplashAd {

    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        if (TextUtils.isEmpty(adPlaceId)) {
            post(() -> listener.onAdFailed("no ad for an empty placement id"));
            return;
        }
        post(listener::onADLoaded);
        post(listener::onAdCacheSuccess);
    }

    public void show(ViewGroup container) {
        View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        post(listener::onAdPresent);
        post(listener::onAdDismissed);
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "100";
    }

    public void biddingSuccess(String ecpmLevel) {
    }

    public void biddingFail(String priceText, HashMap<String, Object> params) {
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
