/*
 * Configures the Android status bar of a window: making it transparent or translucent, tinting it,
 * switching to dark icons, and measuring its height so a view can fill the space beneath it. Each
 * setter branches on API level: from M a colour plus the light-status-bar flag, on Lollipop a
 * colour only, and on KitKat the translucent flag with a SystemBarTint overlay. setStatusBarTint
 * passes its choice to setStatusBarColor, which may then call setLightStatusBar. The status bar
 * height is cached in a static field, filled by getStatusBarHeight from a reflection lookup, then
 * a resource identifier lookup, then a fixed 36dp fallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * Cached status bar height in pixels; while it is not positive, each getStatusBarHeight call
     * with non-null resources runs the lookups again.
     */
    private static int statusBarHeight;
    // 默认状态栏高度（dp），作为降级方案
    private static final int fallbackHeightDp = 36;

    /**
     * Converts the 36dp constant to pixels through DensityUtil; used when resources are null or
     * both lookups give no positive height.
     */
    private static int getFallbackStatusBarHeight() {
        long startTime = System.currentTimeMillis();
        // 将dp转换为px，作为降级方案
        int px = DensityUtil.dpToPx(fallbackHeightDp);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return px;
    }

    /**
     * 使状态栏透明（KitKat 上为半透明）
     */
    public static void makeStatusBarTransparent(Activity activity) {
        long startTime = System.currentTimeMillis();
        // A null activity or a window without a Window object leaves everything unchanged.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The translucent flag is cleared so the window draws its own status bar
                // background; the layout flags let content extend under the bar, and colour 0
                // makes the bar fully transparent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置状态栏颜色，dark 为 false 时使用深色字体
     */
    public static void setStatusBarTint(Activity activity, boolean dark) {
        long startTime = System.currentTimeMillis();
        // A null activity returns before any window change.
        if (activity == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144462460L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // dark false gives fontDark true and a default colour of 0x33000000, black at alpha 51 of
        // 255; dark true gives fully transparent. The colour for M and later is 0 in both cases,
        // so the default colour shows only below M.
        boolean fontDark = !dark;
        int statusBarColor = fontDark ? 0x33000000 : 0x00000000;
        setStatusBarColor(activity, fontDark, 0, statusBarColor);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        // This fallback is returned without being stored in the cache.
        if (resources == null) {
            int fallback = getFallbackStatusBarHeight();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144462460L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return fallback;
        }
        // Any failure here (class or field not found, instantiation or parse error) is printed and
        // swallowed, leaving the cache unchanged so the next lookup still runs.
        if (statusBarHeight <= 0) {
            // 通过反射获取资源 id
            try {
                Class<?> clazz = Class.forName(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                Object instance = clazz.newInstance();
                Field field = clazz.getField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // The field value is read through toString and parsed as an int resource id.
                int x = Integer.parseInt(field.get(instance).toString());
                statusBarHeight = resources.getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightByIdentifier(resources);
        }
        // 如果所有方法都失败，使用降级方案
        if (statusBarHeight <= 0) {
            // The fallback is stored, so later calls return it without retrying the lookups.
            statusBarHeight = getFallbackStatusBarHeight();
        }
        int height = statusBarHeight;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * 获取状态栏高度的辅助方法
     */
    private static int getStatusBarHeightByIdentifier(Resources resources) {
        long startTime = System.currentTimeMillis();
        int statusBarHeightId = resources.getIdentifier(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when nothing matches; that maps to -1 so the caller's
        // not-positive check moves on to the fallback.
        int height = statusBarHeightId > 0 ? resources.getDimensionPixelSize(statusBarHeightId) : -1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    public static int getStatusBarHeightCompat(Resources resources) {
        long startTime = System.currentTimeMillis();
        // Below KitKat the height is reported as 0 without calling getStatusBarHeight.
        int height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                getStatusBarHeight(resources) : 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * The activity must be non-null. lollipopColor is applied only from M, defaultColor on
     * Lollipop before M and on KitKat, and fontDark has effect only from M.
     */
    public static void setStatusBarColor(Activity activity, boolean fontDark, int lollipopColor, int defaultColor) {
        long startTime = System.currentTimeMillis();
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This call replaces all existing system UI flags, so it must come before
            // setLightStatusBar, whose flag it would otherwise clear.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The light-status-bar flag exists only from M; earlier Lollipop versions get
            // defaultColor with no icon change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(lollipopColor);
                if (fontDark) {
                    setLightStatusBar(activity);
                }
            } else {
                window.setStatusBarColor(defaultColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // If SystemBarTint fails, the bar stays just translucent.
            try {
                SystemBarTint tintManager = new SystemBarTint(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarBackgroundColor(defaultColor);
            } catch (Exception e) {
                // ignore error
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置状态栏字体颜色为深色
     */
    public static void setLightStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();
            // The flag is ORed into the current value so the layout flags set earlier stay in
            // place.
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(ui);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 将 View 高度设为状态栏高度
     */
    public static void setViewHeightToStatusBar(Context mContext, View view) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The height is looked up before the null check; a view without layout params is left
            // unchanged. The view must be non-null.
            int statusBarHeight = getStatusBarHeight(mContext.getResources());
            if (lp != null) {
                lp.height = statusBarHeight;
                view.setLayoutParams(lp);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /*
     * 设置全屏 FLAG（KitKat 及以上为半透明状态栏）
     */
    public static void setFullScreenFlags(Window window) {
        long startTime = System.currentTimeMillis();
        // Below KitKat there is no translucent status flag, so the bar is hidden entirely; from
        // KitKat on it is made translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462460L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
