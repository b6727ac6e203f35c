/*
 * Holds one shared splash-ad session and animates the splash view into a small window. Callers
 * store the ad and its views with setSplashInfo, set the ready flag, run startShrinkAnimation, and
 * call clear() to drop every reference and reset the flag to false.
 */
package com.telmeno.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 穿山甲开屏的 "点睛": 开屏关闭时, 开屏视图缩成页面右下角的小窗。setSplashInfo 记下开屏广告、开屏视图与页面的根视图;
 * startShrinkAnimation 把开屏视图缩到容器右下角, 缩完回调 ShrinkCallback.onShrinkEnd(); clear() 释放。
 */
public class SplashClickEyeManager {
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();
    /** 缩小动画的时长 (毫秒) */
    private static final long SHRINK_DURATION = 300;
    /** 小窗是原视图的几分之一 */
    private static final float SHRINK_SCALE = 0.3f;

    private boolean ready;
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setClickEyeReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isClickEyeReady() {
        return ready;
    }

    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    /** 视图以容器右下角为中心缩小, 缩完调用 callback.onShrinkEnd() */
    public void startShrinkAnimation(View view, ViewGroup container, ShrinkCallback callback) {
        // The pivot is in the view's own coordinates, so it lands on the container's bottom-right
        // corner only when the view fills the container: for 1080x1920, pivot (1080,1920) and
        // scale 0.3 leave a 324x576 window in that corner.
        view.setPivotX(container.getWidth());
        view.setPivotY(container.getHeight());
        view.animate().scaleX(SHRINK_SCALE).scaleY(SHRINK_SCALE).setDuration(SHRINK_DURATION)
                .withEndAction(callback::onShrinkEnd).start();
    }

    public void clear() {
        ready = false;
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /** 缩小动画的回调 */
    public interface ShrinkCallback {
        void onShrinkStart(int status);

        void onShrinkEnd();
    }
}
