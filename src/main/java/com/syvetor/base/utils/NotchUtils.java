/*
 * Reads the top safe inset from the decor view's root window insets. Returns 0 before API 28, for
 * a null activity, or when insets or a cutout are absent, such as before the view is attached.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏高度
 */
public class NotchUtils {

    /**
     * @return 刘海高度（px），无刘海为0
     */
    public static int getNotchHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
