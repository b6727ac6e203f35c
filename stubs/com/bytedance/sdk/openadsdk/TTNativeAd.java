// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTNativeAd: a loaded self-rendered ad.
// A plain stand-in with the members the loaders call: empty texts, one empty image, not a download ad.
// registerViewForInteraction: onAdShow on the main thread (an ad is shown once); a click on a click view:
// onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {

    public interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private boolean shown;

    TTNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    /** 4 would be a download ad. */
    public int getInteractionType() {
        return 3;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // Creative views get no click listener here; the real SDK calls onAdCreativeClick for
        // clicks on them.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (!shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
        }
    }

    public void destroy() {
    }
}
