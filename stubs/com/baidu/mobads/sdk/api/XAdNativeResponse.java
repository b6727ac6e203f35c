// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.XAdNativeResponse: a plain native image ad (empty
// texts and urls, no video, no download). registerViewForInteraction: onADExposed on the main thread (an ad is
// exposed once); a click on a click view: onAdClick.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {

    private boolean exposed;

    XAdNativeResponse() {
    }

    /** The plain ad has no video to preload. */
    public void preloadVideoMaterial() {
    }

    @Override
    public String getECPMLevel() {
        // The level is fixed here; the real SDK returns the loaded ad's price level.
        return "100";
    }

    @Override
    public void biddingSuccess(String ecpmLevel) {
    }

    @Override
    public void biddingFail(String priceText, HashMap<String, Object> params) {
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (!exposed) {
            exposed = true;
            new Handler(Looper.getMainLooper()).post(listener::onADExposed);
        }
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }
}
