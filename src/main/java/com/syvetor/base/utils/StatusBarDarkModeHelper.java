/*
 * Switches status bar icons between light and dark styles by several reflective routes, using
 * whichever one the platform provides. A static initializer resolves two Activity methods, a
 * LayoutParams field and a View flag by decoded names, once when the class loads.
 * setStatusBarDarkModeCompat tries the int-taking Activity method first, then the boolean method
 * or the window path. setWindowDarkMode edits a LayoutParams flag before API 23 and system UI
 * visibility bits from API 23 on. A failed lookup leaves a null reference or a 0 flag, and callers
 * treat that as a route that is not there.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarDarkModeHelper {

    /**
     * Public Activity method taking an int; when null, setStatusBarDarkModeCompat falls back to
     * the boolean and window routes.
     */
    private static Method setIntMethod = null;
    /**
     * Public Activity method taking a boolean; when null, invokeDarkModeOrFallback uses
     * setWindowDarkMode instead, if the fallback is allowed.
     */
    private static Method setBoolMethod = null;
    /**
     * Public LayoutParams field written by applyMeizuFlags; whether it was found decides which
     * fallback branch setStatusBarDarkModeCompat takes.
     */
    private static Field meizuFlagsField = null;
    /**
     * Value of a static View field read with getInt(null); it stays 0 if the lookup fails, so
     * updateSystemUiVisibility then changes no bits.
     */
    private static int lightStatusBarFlag;

    static {
        // Each lookup has its own try, so one missing member does not stop the others from being
        // resolved.
        try {
            setIntMethod = Activity.class.getMethod(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            setBoolMethod = Activity.class.getMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            meizuFlagsField = WindowManager.LayoutParams.class.getField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            lightStatusBarFlag = View.class.getField(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                    .getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the 0–255 brightness from luminance against the threshold; pure black gives 0, so
     * isColorDarker(black, 50) is true.
     */
    public static boolean isColorDarker(int argb, int targetLuminance) {
        return luminance(argb) < targetLuminance;
    }

    /**
     * 设置状态栏暗色模式
     */
    public static void setStatusBarDarkModeCompat(Activity activity, int bgColor) {
        // When the int method exists it receives the raw background color and nothing else runs.
        if (setIntMethod != null) {
            try {
                setIntMethod.invoke(activity, bgColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else {
            // lightMode is true only when luminance is under 50, and it is also passed as the
            // fallback flag. So without the boolean method, the window route runs only for these
            // dark backgrounds.
            boolean lightMode = isColorDarker(bgColor, 50);
            if (meizuFlagsField != null) {
                invokeDarkModeOrFallback(activity, lightMode, lightMode);
                setStatusBarFlagsCompat(activity.getWindow(), bgColor);
            }
            else {
                setStatusBarDarkMode(activity, lightMode);
            }
        }
    }

    /**
     * 设置窗口状态栏标志
     */
    public static void setStatusBarFlagsCompat(Window window, int bgColor) {
        // applyMeizuFlags stores bgColor itself into the reflected field; any exception from it or
        // from the visibility update is caught and logged.
        try {
            applyMeizuFlags(window, bgColor);
            // SDK_INT above LOLLIPOP_MR1 means API 23 or later; the light flag is always switched
            // on here, whatever bgColor is.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0
                updateSystemUiVisibility(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏字体图标样式
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        invokeDarkModeOrFallback(activity, darkMode, true);
    }

    /**
     * 更新状态flag
     */
    private static boolean updateWindowFlag(WindowManager.LayoutParams layoutParams, String flagName, boolean on) {
        try {
            // flagName names a field on the runtime LayoutParams class whose int value is the mask
            // to toggle; getDeclaredField searches only that exact class.
            Field statusBarMode = layoutParams.getClass().getDeclaredField(flagName);
            statusBarMode.setAccessible(true);
            int flag = statusBarMode.getInt(layoutParams);
            Field windowFlags = layoutParams.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            windowFlags.setAccessible(true);

            // Sets or clears the mask bits: old 0b0100 with mask 0b0001 and on gives 0b0101, while
            // off leaves 0b0100 and the method returns false.
            int oldFlags = windowFlags.getInt(layoutParams);
            int newFlags;
            if (on) {
                newFlags = oldFlags | flag;
            } else {
                newFlags = oldFlags & ~flag;
            }
            if (oldFlags != newFlags) {
                windowFlags.setInt(layoutParams, newFlags);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void updateSystemUiVisibility(View v, boolean on) {
        // setSystemUiVisibility is called only when the bits actually change, so repeating the
        // same state does no work.
        int oldVis = v.getSystemUiVisibility();
        int newVis;
        if (on) {
            newVis = oldVis | lightStatusBarFlag;
        } else {
            newVis = oldVis & ~lightStatusBarFlag;
        }
        if (newVis != oldVis) {
            v.setSystemUiVisibility(newVis);
        }
    }

    private static void applyMeizuFlags(Window w, int flag) {
        WindowManager.LayoutParams lp = w.getAttributes();
        // Writes only a differing value, then pushes the params back with setAttributes so the
        // window applies them.
        if (meizuFlagsField != null) {
            int oldFlags = 0;
            try {
                oldFlags = meizuFlagsField.getInt(lp);
                if (oldFlags != flag) {
                    oldFlags = flag;
                    meizuFlagsField.set(lp, oldFlags);
                    w.setAttributes(lp);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置窗口状态栏暗色模式
     */
    public static void setWindowDarkMode(Window window, boolean darkMode) {
        // Before API 23 the bit is toggled in the window's LayoutParams. From API 23 the decor
        // view's visibility is used instead, and the meizuFlagsField value is reset to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            updateWindowFlag(window.getAttributes(), ByteDecoder.decode(new byte[]{}, new byte[]{}), darkMode);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                updateSystemUiVisibility(decorView, darkMode);
                applyMeizuFlags(window, 0);
            }
        }
    }

    private static void invokeDarkModeOrFallback(Activity activity, boolean darkMode, boolean fallback) {
        // The boolean method wins whenever it was resolved; if invoking it fails, the failure is
        // logged and the fallback is not tried.
        if (setBoolMethod != null) {
            try {
                setBoolMethod.invoke(activity, darkMode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else if (fallback) {
            setWindowDarkMode(activity.getWindow(), darkMode);
        }
    }

    /**
     * Calculate the perceived brightness of a color.
     */
    public static int luminance(int color) {
        // The weights 38, 75 and 15 sum to 128, so the shift by 7 divides by 128 and keeps the
        // result in 0–255; white gives (128 × 255) >> 7 = 255.
        return (38 * Color.red(color) +
                75 * Color.green(color) +
                15 * Color.blue(color)) >> 7;
    }

}
