package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Method;

/**
 * 状态栏沉浸工具类
 */
public class SystemBarTint {

    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    private static String romProperty;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                Method m = c.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.class);
                m.setAccessible(true);
                romProperty = (String) m.invoke(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Throwable t) {
                romProperty = null;
            }
        }
    }

    private final SystemBarConfig config;
    private boolean statusBarTintEnabled;
    private boolean navigationBarTintEnabled;

    private View statusBarTintView;
    private View navigationBarTintView;
    private boolean statusBarTranslucent;
    private boolean navigationBarTranslucent;

    /**
     * Constructor. Call this in the host activity onCreate method after its
     * content view has been set. You should always create new instances when
     * the host activity is recreated.
     *
     * @param activity The host activity.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                statusBarTranslucent = a.getBoolean(0, false);
                navigationBarTranslucent = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                statusBarTranslucent = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navigationBarTranslucent = true;
            }
        }

        config = new SystemBarConfig(activity, statusBarTranslucent, navigationBarTranslucent);
        if (!config.hasNavBar()) {
            navigationBarTranslucent = false;
        }

        if (statusBarTranslucent) {
            addStatusBarTintView(activity, decorView);
        }

        if (navigationBarTranslucent) {
            addNavigationBarTintView(activity, decorView);
        }
    }

    /**
     * Enable/disable tinting of the status bar.
     *
     * @param enabled True to enable, false to disable.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (statusBarTranslucent) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Enable/disable tinting of the navigation bar.
     *
     * @param enabled True to enable, false to disable.
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintEnabled = enabled;
        if (navigationBarTranslucent) {
            navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Apply the specified color tint to all system UI bars.
     *
     * @param color The color of the background tint.
     */
    public void setTintColor(int color) {
        setStatusBarBackgroundColor(color);
        setNavigationBarBackgroundColor(color);
    }

    /**
     * Apply the specified drawable or color resource to all system UI bars.
     *
     * @param res The identifier of the resource.
     */
    public void setTintResource(int res) {
        setStatusBarBackgroundResource(res);
        setNavigationBarBackgroundResource(res);
    }

    /**
     * Apply the specified drawable to all system UI bars.
     *
     * @param drawable The drawable to use as the background, or null to remove it.
     */
    public void setTintDrawable(Drawable drawable) {
        setStatusBarBackgroundDrawable(drawable);
        setNavigationBarBackgroundDrawable(drawable);
    }

    /**
     * Apply the specified alpha to all system UI bars.
     *
     * @param alpha The alpha to use
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavigationBarAlpha(alpha);
    }

    /**
     * Apply the specified color tint to the status bar.
     *
     * @param color The color of the background tint.
     */
    public void setStatusBarBackgroundColor(int color) {
        if (statusBarTranslucent) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Apply the specified drawable or color resource to the status bar.
     *
     * @param res The identifier of the resource.
     */
    public void setStatusBarBackgroundResource(int res) {
        if (statusBarTranslucent) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * Apply the specified drawable to the status bar.
     *
     * @param drawable The drawable to use as the background, or null to remove it.
     */
    @SuppressWarnings("deprecation")
    public void setStatusBarBackgroundDrawable(Drawable drawable) {
        if (statusBarTranslucent) {
            statusBarTintView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Apply the specified alpha to the status bar.
     *
     * @param alpha The alpha to use
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setStatusBarAlpha(float alpha) {
        if (statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarTintView.setAlpha(alpha);
        }
    }

    /**
     * Apply the specified color tint to the navigation bar.
     *
     * @param color The color of the background tint.
     */
    public void setNavigationBarBackgroundColor(int color) {
        if (navigationBarTranslucent) {
            navigationBarTintView.setBackgroundColor(color);
        }
    }

    /**
     * Apply the specified drawable or color resource to the navigation bar.
     *
     * @param res The identifier of the resource.
     */
    public void setNavigationBarBackgroundResource(int res) {
        if (navigationBarTranslucent) {
            navigationBarTintView.setBackgroundResource(res);
        }
    }

    /**
     * Apply the specified drawable to the navigation bar.
     *
     * @param drawable The drawable to use as the background, or null to remove it.
     */
    @SuppressWarnings("deprecation")
    public void setNavigationBarBackgroundDrawable(Drawable drawable) {
        if (navigationBarTranslucent) {
            navigationBarTintView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Apply the specified alpha to the navigation bar.
     *
     * @param alpha The alpha to use
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNavigationBarAlpha(float alpha) {
        if (navigationBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navigationBarTintView.setAlpha(alpha);
        }
    }

    /**
     * Get the system bar configuration.
     *
     * @return The system bar configuration for the current device configuration.
     */
    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * Is tinting enabled for the status bar?
     *
     * @return True if enabled, False otherwise.
     */
    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }

    /**
     * Is tinting enabled for the navigation bar?
     *
     * @return True if enabled, False otherwise.
     */
    public boolean isNavigationBarTintEnabled() {
        return navigationBarTintEnabled;
    }

    /**
     * Add the status bar tint view to the decor view.
     *
     * @param context   The context
     * @param decorView The decor view to add the status bar tint view to.
     */
    private void addStatusBarTintView(Context context, ViewGroup decorView) {
        statusBarTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (navigationBarTranslucent && !config.isLargeScreen()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    /**
     * Add the navigation bar tint view to the decor view.
     *
     * @param context   The context
     * @param decorView The decor view to add the navigation bar tint view to.
     */
    private void addNavigationBarTintView(Context context, ViewGroup decorView) {
        navigationBarTintView = new View(context);
        FrameLayout.LayoutParams params;
        if (config.isLargeScreen()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navigationBarTintView.setLayoutParams(params);
        navigationBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        navigationBarTintView.setVisibility(View.GONE);
        decorView.addView(navigationBarTintView);
    }

    /**
     * Class which describes system bar sizing and other characteristics for determining insets.
     */
    public static class SystemBarConfig {
        private static final String actionBarSizeKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
        private static final String navBarHeightPortraitKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
        private static final String navBarHeightLandscapeKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
        private static final String statusBarHeightKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
        private static final String navBarPresentKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

        private final boolean isPortrait;
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean hasNavBar;
        private final boolean statusBarTranslucent;
        private final boolean navBarTranslucent;

        private SystemBarConfig(Activity activity, boolean statusBarTranslucent, boolean navTranslucent) {
            Resources res = activity.getResources();
            isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = getSmallestWidthDp(activity);
            statusBarHeight = getDimensionByName(res, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            actionBarHeight = computeActionBarHeight(activity);
            navBarHeight = computeNavBarHeight(activity);
            navBarWidth = computeNavBarWidth(activity);
            hasNavBar = (navBarHeight > 0);
            this.statusBarTranslucent = statusBarTranslucent;
            this.navBarTranslucent = navTranslucent;
        }

        private int computeActionBarHeight(Context context) {
            // actionBarHeight
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            return result;
        }

        private int computeNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (computeHasNavBar(context)) {
                    String key;
                    if (isPortrait) {
                        key = navBarHeightPortraitKey;
                    } else {
                        key = navBarHeightLandscapeKey;
                    }
                    result = getDimensionByName(res, key);
                }
            }
            return result;
        }

        private int computeNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (computeHasNavBar(context)) {
                    result = getDimensionByName(res, statusBarHeightKey);
                }
            }
            return result;
        }

        private boolean computeHasNavBar(Context context) {
            int id = context.getResources().getIdentifier(navBarPresentKey, ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (id != 0) {
                boolean hasNav = context.getResources().getBoolean(id);
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(romProperty)) {
                    hasNav = false;
                } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(romProperty)) {
                    hasNav = true;
                }
                return hasNav;
            }
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        private int getDimensionByName(Resources res, String key) {
            int id = res.getIdentifier(key, ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        private float getSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }

        /**
         * Should a navigation bar appear at the bottom of the screen in the current
         * device configuration? A navigation bar may appear on the right side of
         * the screen in certain configurations.
         *
         * @return True if navigation should appear at the bottom of the screen, False otherwise.
         */
        public boolean isLargeScreen() {
            return smallestWidthDp >= 600 || isPortrait;
        }

        /**
         * Get the height of the system status bar.
         *
         * @return The height of the status bar (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Get the height of the action bar.
         *
         * @return The action bar height in pixels.
         */
        public int getActionBarHeight() {
            return actionBarHeight;
        }

        /**
         * Does this device have a system navigation bar?
         *
         * @return True if this device uses soft key navigation, False otherwise.
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * Get the height of the system navigation bar.
         *
         * @return The height of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * Get the width of the system navigation bar when it is placed vertically on the
         * screen.
         *
         * @return The width of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the screen.
         *
         * @param withActionBar True to include the height of the action bar, False otherwise.
         * @return The layout inset (in pixels).
         */
        public int getStatusBarTopInset(boolean withActionBar) {
            return (statusBarTranslucent ? statusBarHeight : 0)
                    + (withActionBar ? actionBarHeight : 0);
        }

        /**
         * Get the layout inset for any system UI that appears at the bottom of the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getNavBarBottomInset() {
            return (navBarTranslucent && isLargeScreen()) ? navBarHeight : 0;
        }

        /**
         * Get the layout inset for any system UI that appears at the right of the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getNavBarRightInset() {
            return (navBarTranslucent && !isLargeScreen()) ? navBarWidth : 0;
        }

    }



}
