// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsSplashScreenAd: a loaded splash ad. A plain stand-in: its
// view is a plain grey view that, once attached to a window, reports the splash started and then ended, and reports
// a click when it is clicked, on the main thread. With no context it reports a show error and gives no view.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KsSplashScreenAd {
    private static final int ERROR_NO_CONTEXT = -1;

    KsSplashScreenAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        if (context == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShowError(ERROR_NO_CONTEXT, "no context"));
            return null;
        }
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(listener::onAdShowStart);
                // Here the splash ends right after it starts; the library ends it when its
                // countdown runs out, and a skip gives onSkippedAd, which never comes here.
                handler.post(listener::onAdShowEnd);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
