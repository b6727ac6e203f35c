// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.RewardVideoAd: a plain reward video. No network; the
// callbacks come on the main thread. load: onAdLoaded, onVideoDownloadSuccess (onAdFailed for an empty placement
// id). show: onAdShow, onRewardVerify (verified when the app gave the user id its reward callback is for),
// playCompletion, onAdClose.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class RewardVideoAd {

    public interface RewardVideoAdListener {

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);
    }

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private String userId;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        if (TextUtils.isEmpty(adPlaceId)) {
            post(() -> listener.onAdFailed("no ad for an empty placement id"));
            return;
        }
        post(listener::onAdLoaded);
        post(listener::onVideoDownloadSuccess);
    }

    public void show() {
        post(listener::onAdShow);
        post(() -> listener.onRewardVerify(!TextUtils.isEmpty(userId)));
        post(listener::playCompletion);
        post(() -> listener.onAdClose(1f));
    }

    /**
     * The level is fixed here; the real SDK returns the price level sent for the loaded ad.
     */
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
