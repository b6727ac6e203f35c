/*
 * Adjusts an Activity's status bar: it measures and caches the bar's height, sets its colour and
 * light-icon mode for each API level, makes it transparent, and shifts views by its height. The
 * height is cached in a static field once positive. It is read first from the window's visible
 * frame and otherwise from a system dimension resource. Colour changes use window flags and
 * setStatusBarColor on Lollipop and later, and a SystemBarTint overlay on KitKat. The margin,
 * padding and height helpers all take the height from getStatusBarHeight.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvetor.vipgift.ByteDecoder;

/**
 * 状态栏工具类
 * 
 */
public class StatusBarUtil {

    /**
     * Cached height in pixels, shared by all activities; zero or less means not yet measured, so
     * callers measure again.
     */
    private static int statusBarHeight = 0;

    public static void loadStatusBarHeight(Activity activity) {
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            // frame.top gives the bar height when the window sits below it; it can come back 0, in
            // which case the resource lookup below is used.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            if (statusBarHeight <= 0) {
                Resources resources = activity.getResources();
                int heightId = resources.getIdentifier(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}));
                statusBarHeight = resources.getDimensionPixelSize(heightId);
            }
        }
    }

    /**
     * Measures on first use; later calls return the cached value without touching the activity.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (statusBarHeight <= 0) {
            loadStatusBarHeight(activity);
        }
        return statusBarHeight;
    }


    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param colorId
     */
    public static void applyStatusBarColor(Activity activity, boolean isLightMode, int colorId, int color) {
        Window window = activity.getWindow();
        // Lollipop and later: content is laid out under the bar, and the window draws the bar
        // background so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later the colorId argument is used as the colour and dark icons may be
                // turned on; on Lollipop before M the color argument is used, because the light
                // status bar flag needs M.
                window.setStatusBarColor(colorId);
                if (isLightMode) {
                    setLightStatusBarMode(activity);
                }
            } else {
                window.setStatusBarColor(color);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 使用沉浸式状态栏
            SystemBarTint barTint;
            try {
                barTint = new SystemBarTint(activity);
                barTint.setStatusBarTintEnabled(true);
                barTint.setTintColor(color);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置亮色模式，黑色字体
     *
     * @param act
     */
    public static void setLightStatusBarMode(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = act.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // ORs in the flag so that the other system UI bits stay set.
            decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 清除亮色模式, 白色字体
     *
     * @param act
     */
    public static void clearLightStatusBarMode(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = act.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Masks out only the light status bar flag and keeps the other bits.
            decorView.setSystemUiVisibility(vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 是否使用的是亮色模式
     *
     * @param act
     * @return
     */
    public static boolean isLightStatusBarMode(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = act.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Below M this always returns false, since the light status bar flag cannot be set
            // there.
            return (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return false;
    }


    /**
     * 透明状态栏
     *
     * @param activity
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // A transparent colour together with the layout-under flags lets the content show
                // through the bar.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                SystemBarTint barTint;
                try {
                    // KitKat: only hides the tint overlay, which exists only when the window is
                    // already translucent; no translucent flag is set here.
                    barTint = new SystemBarTint(activity);
                    barTint.setStatusBarTintEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void addStatusBarTopMargin(Activity activity) {
        // Sets, rather than adds, the top margin of the content root's first child to the bar
        // height, so repeated calls don't stack; the cast requires FrameLayout params.
        int statusBarHeight = getStatusBarHeight(activity);
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View childView = ((ViewGroup) contentView).getChildAt(0);
            if (childView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                childView.setLayoutParams(layoutParams);
            }
        }
    }


    public static <T extends ViewGroup.MarginLayoutParams> void setViewTopMargin(Activity activity, View view) {
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            // The unchecked cast erases to MarginLayoutParams, so params of another type throw
            // ClassCastException at the assignment, and that exception is caught.
            T layoutParams = (T) view.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewTopPadding(Activity activity, View view) {
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            // Replaces only the top padding and keeps the other three sides.
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addStatusBarHeightToView(Activity activity, View view) {
        setViewHeightWithStatusBar(activity, view, 0);
    }

    public static void setViewHeightWithStatusBar(Activity activity, View view, int height) {
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Height becomes bar height plus height, for example 63 + 48 = 111 px;
            // addStatusBarHeightToView passes 0, so the view is exactly as tall as the bar.
            params.height = statusBarHeight + height;
            view.setLayoutParams(params);
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeStatusBarTopMargin(Activity activity) {
        int statusBarHeight = getStatusBarHeight(activity);
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View childView = ((ViewGroup) contentView).getChildAt(0);
            if (childView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
                // Subtracts only when the margin is at least the bar height, so it never goes
                // negative; for example 63 becomes 0, while 40 stays 40.
                if (layoutParams != null && layoutParams.topMargin >= statusBarHeight) {
                    layoutParams.topMargin -= statusBarHeight;
                    childView.setLayoutParams(layoutParams);
                }
            }
        }

    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param color
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        // Unlike applyStatusBarColor, on Lollipop and later this sets only the colour without
        // changing window flags, so the colour shows only if the window already draws system bar
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.setStatusBarColor(color);
            } else {
                // 使用沉浸式状态栏
                SystemBarTint barTint;
                try {
                    barTint = new SystemBarTint(activity);
                    barTint.setStatusBarTintEnabled(true);
                    barTint.setTintColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
