/*
 * Thin wrappers that skip a null activity before passing status bar colors to StatusBarUtil, and
 * that toggle fitsSystemWindows on the content view's first child.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import unnamed.StatusBarUtil;

public class StatusBarHelper {

    public static void setStatusBarTint(Activity activity, boolean tinted) {
        if (activity == null) {
            return;
        }

        // Untinted means a transparent head color over a 0x33000000 backing, which is black at
        // alpha 0x33; tinted keeps both colors transparent.
        boolean transparent = !tinted;
        int headColor = Color.TRANSPARENT;
        int backColor = headColor;
        if (transparent) {
            backColor = 0x33000000;
        }
        StatusBarUtil.applyStatusBarColor(activity, transparent, headColor, backColor);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }

        StatusBarUtil.setStatusBarColor2(activity, color);
    }

    public static void setContentFitsSystemWindows(Activity activity, boolean fitsSystemWindows) {
        // Nothing changes if the content view is not a ViewGroup or has no children.
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View firstChild = ((ViewGroup) contentView).getChildAt(0);
            if (firstChild != null) {
                firstChild.setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

}
