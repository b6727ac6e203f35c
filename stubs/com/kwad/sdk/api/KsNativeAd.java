// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsNativeAd: a loaded self-rendered ad. A plain stand-in:
// empty texts, no images, a plain video view; registering views reports the ad shown (an ad is shown once), and a
// click on a registered view reports it clicked, on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsNativeAd {
    /** A plain ad, not a download ad (1). */
    private static final int INTERACTION_TYPE = 2;

    private View videoView;
    private boolean shown;

    KsNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (!shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
        }
    }

    public String getAppName() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public String getActionDescription() {
        return "";
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public String getAdSource() {
        return "";
    }

    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        if (videoView == null) {
            videoView = new View(context);
            videoView.setBackgroundColor(Color.DKGRAY);
        }
        return videoView;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
