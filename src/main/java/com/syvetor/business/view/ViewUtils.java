/*
 * Null-tolerant visibility helpers that call setVisibility only when the state actually changes.
 */
package com.syvetor.business.view;

import android.view.View;

/**
 * 显示 / 隐藏 View (可为 null)
 */
public class ViewUtils {

    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        // Uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
