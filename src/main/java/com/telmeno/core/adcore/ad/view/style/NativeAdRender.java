/*
 * Declares the views of a native-ad layout and the call that fills them, so loaders can drive any
 * layout through the same getters.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AbstractAdController;

/**
 * 原生 (自渲染) 广告的渲染器: 广告布局中的各个视图, 以及把一条原生广告的数据填入布局
 */
public interface NativeAdRender {

    TextView getTitleTextView();

    ImageView getAdTagImageView();

    TextView getDescriptionTextView();

    TextView getButtonTextView();

    View getClickView();

    ImageView getIconImageView();

    /**
     * BaseAdRender reads this from its constructor, so it must not depend on instance state.
     */
    int getLayoutId();

    void setAdTagVisible(boolean visible);

    /** 广告布局的根视图 */
    <T extends ViewGroup> T getAdContainer();

    ImageView getBannerImageView();

    Context getContext();

    ViewGroup getVideoContainer();

    void setCloseVisible(boolean visible);

    View getCloseView();

    void setClickEnabled(boolean enabled);

    /** 填入广告的数据, 并把广告绑定到布局 (曝光与点击) */
    void setNativeAd(AbstractAdController<?> nativeAd);
}
