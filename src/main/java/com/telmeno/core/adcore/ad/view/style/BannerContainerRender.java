/*
 * Supplies the full-container banner layout to BaseAdRender, and release() detaches that inflated
 * layout again.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.R;

/**
 * 铺满展示容器 (AdWorkerParams 的 bannerContainer) 的渲染器: 开屏样式的大图广告
 */
public class BannerContainerRender extends BaseAdRender {

    public BannerContainerRender(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.native_ad_render_banner;
    }

    /** 不再使用: 从容器中移除广告布局 */
    public void release() {
        ViewGroup root = getAdContainer();
        // Does nothing when the layout has no parent or its parent is not a ViewGroup, so calling
        // release twice is harmless.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
