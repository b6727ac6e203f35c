// Stand-in for the Meishu ad SDK class com.meishu.sdk.core.ad.recycler.RecyclerAdData: a plain native image ad
// (empty texts, one empty image url, no video, no download). A click on a bound click view: onAdClicked.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerAdData {

    /** 1 would be a download ad. */
    public int getInteractionType() {
        return 0;
    }

    /** 1: image (2 would be video). */
    public int getAdPatternType() {
        return 1;
    }

    public void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews,
                             RecylcerAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
    }

    /** The plain ad has no video to play. */
    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener listener) {
    }

    public void destroy() {
    }

    public String getTitle() {
        return "";
    }

    public String getContent() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getFrom() {
        return "";
    }

    public String[] getImgUrls() {
        return new String[]{""};
    }
}
