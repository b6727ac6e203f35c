// Stand-in for the Sigmob ad SDK class com.sigmob.windad.natives.WindNativeAdData: a loaded native ad. A plain
// stand-in: an image ad with empty texts; binding views reports the ad exposed and makes the click views report
// clicks; image views get a plain grey picture; a media view gets a plain view whose "video" is reported loaded and
// started (and paused or resumed on request). All callbacks run on the main thread.
package com.sigmob.windad.natives;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

public class WindNativeAdData {
    /** An image ad (1 would be a video ad). */
    private static final int AD_PATTERN_TYPE = 2;

    private NativeADMediaListener mediaListener;

    WindNativeAdData() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        View.OnClickListener onClick = v -> listener.onAdClicked();
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(onClick);
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(onClick);
            }
        }
        post(listener::onAdExposed);
    }

    /**
     * defaultImageRes is unused in this stub; the SDK loads the ad's own images into these views.
     */
    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }

    public void bindMediaView(ViewGroup mediaContainer, NativeADMediaListener listener) {
        mediaListener = listener;
        View videoView = new View(mediaContainer.getContext());
        videoView.setBackgroundColor(Color.DKGRAY);
        mediaContainer.addView(videoView);
        post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoLoad();
                mediaListener.onVideoStart();
            }
        });
    }

    public int getAdPatternType() {
        return AD_PATTERN_TYPE;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public void resumeVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void pauseVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void destroy() {
        mediaListener = null;
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
