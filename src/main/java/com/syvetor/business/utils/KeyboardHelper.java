/*
 * Wraps the AndroidUtilCode soft-keyboard listener calls and measures how much of the window the
 * keyboard covers.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 软键盘高度监听
 */
public class KeyboardHelper {

    public static void setSoftInputListener(Activity activity, KeyboardUtils.OnSoftInputChangedListener listener) {
        KeyboardUtils.registerSoftInputChangedListener(activity, listener);
    }

    public static void removeSoftInputListener(Window window) {
        // Unregisters by Window, while registration takes the Activity, so pass that Activity's
        // window.
        KeyboardUtils.unregisterSoftInputChangedListener(window);
    }

    /**
     * @return 软键盘遮住的高度（px）
     */
    public static int getKeyboardHeight(Window window) {
        View decorView = window.getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // The result is the decor view bottom minus the visible frame bottom. For example, 2000 −
        // 1200 gives 800 px; max(0, …) keeps a negative difference at 0.
        return Math.max(0, decorView.getBottom() - visible.bottom);
    }
}
