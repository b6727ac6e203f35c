/*
 * Inflates one ad layout per instance and fills it from an AbstractAdController. Each view getter
 * looks its view up by id in the inflated root on every call and may return null when a subclass
 * layout lacks that id, which is why the static helpers ignore null views. setNativeAd is the
 * single entry point: it fills text and images, swaps in the media view, and finally hands the
 * root and click view to the ad.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmeno.core.R;

import java.util.List;

import unnamed.AbstractAdController;

/**
 * 渲染器基类: 把子类的布局 ({@link #getLayoutId()}) 按容器的布局参数展开, 持有其中的视图, 并把广告数据填入。
 * 广告的字段按 AbstractAdController 的约定取用: getAdSource() 是行动按钮的文字, getAdType() 是广告标识图,
 * getAdView() 是视频等媒体视图 (没有时显示大图)。
 */
public abstract class BaseAdRender implements AdRender, AdViewRender {
    private final Context context;
    private final ViewGroup adContainer;
    protected AbstractAdController<?> nativeAd;

    public BaseAdRender(Context context, ViewGroup parent) {
        this.context = context;
        // getLayoutId is called from this constructor, before any subclass field is initialized,
        // so overrides must return a constant. Inflating with the parent but attachToRoot false
        // gives the root the parent's layout params without adding it, so the caller must add
        // getAdContainer() to a parent itself.
        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    @Override
    public TextView getTitleTextView() {
        return adContainer.findViewById(R.id.native_ad_title);
    }

    @Override
    public ImageView getAdTagImageView() {
        return adContainer.findViewById(R.id.native_ad_tag);
    }

    @Override
    public TextView getDescriptionTextView() {
        return adContainer.findViewById(R.id.native_ad_desc);
    }

    @Override
    public TextView getButtonTextView() {
        return adContainer.findViewById(R.id.native_ad_button);
    }

    @Override
    public View getClickView() {
        // The whole layout is the click target, so unlike the other getters this one never returns
        // null.
        return adContainer;
    }

    @Override
    public ImageView getIconImageView() {
        return adContainer.findViewById(R.id.native_ad_icon);
    }

    @Override
    public void setAdTagVisible(boolean visible) {
        setVisible(getAdTagImageView(), visible);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // Unchecked cast: a wrong T at the call site throws ClassCastException there, not here.
        return (T) adContainer;
    }

    @Override
    public ImageView getBannerImageView() {
        return adContainer.findViewById(R.id.native_ad_image);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return adContainer.findViewById(R.id.native_ad_video);
    }

    @Override
    public void setCloseVisible(boolean visible) {
        setVisible(getCloseView(), visible);
    }

    @Override
    public View getCloseView() {
        return adContainer.findViewById(R.id.native_ad_close);
    }

    @Override
    public void setClickEnabled(boolean enabled) {
        getClickView().setClickable(enabled);
    }

    @Override
    public void setNativeAd(AbstractAdController<?> nativeAd) {
        this.nativeAd = nativeAd;
        setText(getTitleTextView(), nativeAd.getTitle());
        setText(getDescriptionTextView(), nativeAd.getDescription());
        setText(getButtonTextView(), nativeAd.getAdSource());
        loadImage(getIconImageView(), nativeAd.getIconUrl());
        List<String> images = nativeAd.getImageUrls();
        // Only the first image is shown; a null or empty list passes null, which loadImage skips,
        // leaving the view unchanged.
        loadImage(getBannerImageView(), images != null && !images.isEmpty() ? images.get(0) : null);
        int adTag = nativeAd.getAdType();
        // The ad type is used as a drawable resource id; 0 means no tag, so the tag view is
        // hidden.
        if (adTag != 0 && getAdTagImageView() != null) {
            getAdTagImageView().setImageResource(adTag);
        }
        setAdTagVisible(adTag != 0);
        View media = nativeAd.getAdView();
        ViewGroup video = getVideoContainer();
        if (media != null && video != null) {
            // A view can have only one parent, so the media is detached from any earlier container
            // before being added; otherwise addView would throw.
            if (media.getParent() instanceof ViewGroup) {
                ((ViewGroup) media.getParent()).removeView(media);
            }
            video.removeAllViews();
            video.addView(media);
            // With media present the video slot replaces the banner image; without media both keep
            // the visibility the layout gives them.
            setVisible(video, true);
            setVisible(getBannerImageView(), false);
        }
        // Runs after every view is filled, so the ad receives the finished layout and its click
        // view.
        nativeAd.show(adContainer, getClickView());
    }

    protected static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    protected static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void loadImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(view);
        }
    }
}
