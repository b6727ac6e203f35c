/*
 * Attaches an attach-state listener to the ad view that runs onGone the first time the view is
 * detached from a window, then removes itself.
 */
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * 把广告视图的生命周期绑到它的展示容器: 广告视图离开窗口 (被移出容器, 或容器所在的页面关闭) 时执行一次 onGone
 */
public final class ViewLifecycleBinder {

    private ViewLifecycleBinder() {
    }

    /**
     * A view that is never attached and detached again never triggers onGone.
     */
    public static void bind(ViewGroup container, View adView, Runnable onGone) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed before onGone runs, so a later attach and detach does not run it a
                // second time.
                v.removeOnAttachStateChangeListener(this);
                onGone.run();
            }
        });
    }
}
