// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.ExpressResponse: a plain express ad and its view.
// Callbacks on the main thread: render: onAdRenderSuccess; bindInteractionActivity (the ad is being shown):
// onAdExposed; a click on the view: onAdClick.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class ExpressResponse {

    public interface ExpressInteractionListener {

        void onAdUnionClick();

        void onAdClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);
    }

    private final View view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context) {
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        post(() -> listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight()));
    }

    public void bindInteractionActivity(Activity activity) {
        post(() -> listener.onAdExposed());
    }

    /**
     * Always true here; the real SDK reports false once the ad has expired.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public int getStyleType() {
        return 0;
    }

    /**
     * Fixed here; the real SDK gives the loaded ad's price level.
     */
    public String getECPMLevel() {
        return "100";
    }

    public void biddingSuccess(String ecpmLevel) {
    }

    public void biddingFail(String priceText, HashMap<String, Object> params) {
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }
}
