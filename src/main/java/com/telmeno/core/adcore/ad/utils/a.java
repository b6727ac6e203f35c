package com.telmeno.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 穿山甲开屏的 "点睛": 开屏关闭时, 开屏视图缩成页面右下角的小窗。(混淆名) a() 单例; a(boolean) 记下小窗已就绪,
 * d() 是否就绪; a(CSJSplashAd, View, View) 记下开屏广告、开屏视图与页面的根视图; a(View, ViewGroup, a_2) 把开屏视图
 * 缩到容器右下角, 缩完回调 a_2.a(); b() 释放。
 */
public class a {
    private static final a INSTANCE = new a();
    /** 缩小动画的时长 (毫秒) */
    private static final long SHRINK_DURATION = 300;
    /** 小窗是原视图的几分之一 */
    private static final float SHRINK_SCALE = 0.3f;

    private boolean ready;
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public void a(boolean ready) {
        this.ready = ready;
    }

    public boolean d() {
        return ready;
    }

    public void a(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    /** 视图以容器右下角为中心缩小, 缩完调用 callback.a() */
    public void a(View view, ViewGroup container, a_2 callback) {
        view.setPivotX(container.getWidth());
        view.setPivotY(container.getHeight());
        view.animate().scaleX(SHRINK_SCALE).scaleY(SHRINK_SCALE).setDuration(SHRINK_DURATION)
                .withEndAction(callback::a).start();
    }

    public void b() {
        ready = false;
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /** 缩小动画的回调 */
    public interface a_2 {
        void a(int status);

        void a();
    }
}
