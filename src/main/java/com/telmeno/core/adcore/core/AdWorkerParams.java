/*
 * Mutable holder of per-request ad options, filled through setters and read through getters.
 * Nothing is validated, and unset fields keep Java defaults: false for the flags, 0 for the text
 * colour, and null for the container, the tips and the colour array.
 */
package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * 广告请求的可选参数: 展示容器、缓存选项、视频提示
 */
public class AdWorkerParams {
    /**
     * Held as a strong reference, so the container view stays reachable for as long as this params
     * object does.
     */
    private ViewGroup bannerContainer;
    private boolean useCache;
    private boolean forceCache;
    private String videoTips;
    private boolean shouldShowTTSplashAnim;
    private int drawVideoBtnTextColor;
    private int[] drawVideoBtnColors;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    /** Draw 视频广告按钮的颜色, 未设置时为 null */
    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }
}
