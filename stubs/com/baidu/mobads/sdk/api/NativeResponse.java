// Stand-in for the Baidu ad SDK interface com.baidu.mobads.sdk.api.NativeResponse: a native (feed) ad.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {

    interface AdInteractionListener {

        void onAdUnionClick();

        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    String getECPMLevel();

    void biddingSuccess(String ecpmLevel);

    void biddingFail(String priceText, HashMap<String, Object> params);

    int getStyleType();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    /** 2: a download ad. */
    int getAdActionType();

    String getBaiduLogoUrl();

    String getBrandName();

    String getVideoUrl();

    int getDuration();
}
