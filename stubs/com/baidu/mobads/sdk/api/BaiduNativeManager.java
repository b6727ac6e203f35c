// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.BaiduNativeManager: loads plain feed and express ads.
// No network; each load answers on the main thread with onNativeLoad and one ad (onNoAd for an empty placement id).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {

        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {

        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this(context, adPlaceId);
    }

    /**
     * Has an empty body here, so the app sid has no effect, unlike the Baidu SDK, which uses it to
     * identify the app.
     */
    public void setAppSid(String appSid) {
    }

    /**
     * parameters is ignored here, unlike the Baidu SDK, which uses them for the request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onNoAd(404, "no ad for an empty placement id"));
            return;
        }
        List<NativeResponse> ads = new ArrayList<>();
        ads.add(new XAdNativeResponse());
        main.post(() -> listener.onNativeLoad(ads));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onNoAd(404, "no ad for an empty placement id"));
            return;
        }
        main.post(() -> {
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new ExpressResponse(context));
            listener.onNativeLoad(ads);
        });
    }
}
