// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTNativeExpressAd: a loaded express
// (template) ad. A plain stand-in: render() answers render success with a plain grey view of the requested size;
// that view reports the ad shown when it is attached to a window and clicked when it is clicked; an interstitial
// (showInteractionExpressAd) is reported shown, then dismissed. All callbacks run on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    /** A plain ad, not a download ad. */
    private static final int INTERACTION_TYPE = 0;

    private final View expressView;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        expressView = new View(context);
        expressView.setBackgroundColor(Color.LTGRAY);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                notifyShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void notifyShown() {
        if (shown) {
            return;
        }
        shown = true;
        post(() -> {
            if (listener != null) {
                listener.onAdShow(expressView, INTERACTION_TYPE);
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded here
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // the stand-in shows no dislike dialog
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // the stand-in plays no video
    }

    public void render() {
        post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, width, height);
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void showInteractionExpressAd(Activity activity) {
        notifyShown();
        post(() -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
