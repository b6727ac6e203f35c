package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * {@link ViewLifecycleBinder} 的混淆名
 */
public final class d {

    private d() {
    }

    public static void a(ViewGroup container, View adView, Runnable onGone) {
        ViewLifecycleBinder.bind(container, adView, onGone);
    }
}
