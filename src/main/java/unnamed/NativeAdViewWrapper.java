/*
 * Adapts one TTNativeAd to AbstractAdController. The getters read title, text, icon, images and
 * flags from the ad data. onBindViews registers the container and click views with the SDK and
 * turns its click and show callbacks into dispatchClicked and dispatchShown. The loader is kept
 * only so that its source type can be reported as the ad ID.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染广告 (信息流、原生、draw 视频) 的数据与绑定, 供渲染器使用。
 * 取值按 AbstractAdController 的约定: getAdSource() 行动按钮文字, getButtonText() 来源, isAvailable() 下载类广告。
 */
public class NativeAdViewWrapper extends AbstractAdController<TTNativeAd> {
    /** 穿山甲下载类广告的交互类型 */
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private final AdLoader loader;

    public NativeAdViewWrapper(TTNativeAd adData, IAdListener listener, AdLoader loader) {
        super(adData, listener);
        this.loader = loader;
    }

    @Override
    protected void onBindViews(ViewGroup container, List<View> clickViews) {
        // The same list is passed as both the click views and the creative views, and both click
        // callbacks lead to the same dispatchClicked.
        adData.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                dispatchClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                dispatchClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                dispatchShown();
            }
        });
    }

    @Override
    public void loadAd() {
        // The only effect is destroy() on the SDK ad object; no new ad is requested.
        adData.destroy();
    }

    @Override
    public int getAdType() {
        // Always 0, whether the wrapped ad is a feed, native or draw ad.
        return 0;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        return adData.getDescription();
    }

    @Override
    public String getIconUrl() {
        TTImage icon = adData.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public List<String> getImageUrls() {
        // The URL list is built once and cached in extraKeys, so later changes to the ad's image
        // list are not seen. A null image list gives an empty list, not null.
        if (extraKeys == null) {
            extraKeys = new ArrayList<>();
            if (adData.getImageList() != null) {
                for (TTImage image : adData.getImageList()) {
                    extraKeys.add(image.getImageUrl());
                }
            }
        }
        return extraKeys;
    }

    @Override
    public String getAdSource() {
        return adData.getButtonText();
    }

    @Override
    public boolean isAvailable() {
        // True only for interaction type 4; every other type gives false.
        return adData.getInteractionType() == INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public String getButtonText() {
        return adData.getSource();
    }

    @Override
    public String getAdId() {
        // Read from the loader's source, not from the ad itself, so all ads from one loader share
        // this value.
        return loader.getSource().getSourceType();
    }

    @Override
    public View getAdView() {
        // Only feed ads provide a ready-made view; for any other native ad the renderer gets null
        // and must build the view from the getters.
        return adData instanceof TTFeedAd ? ((TTFeedAd) adData).getAdView() : null;
    }
}
