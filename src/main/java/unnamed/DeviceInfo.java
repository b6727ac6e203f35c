/*
 * Gathers facts about the device, its network, SIM, screen, installed package and location through
 * static methods that callers use without creating an instance. Several answers are memoized in
 * static fields with no synchronization: the large-screen flag, IMEI, Android ID, MAC, location
 * and first install time. Each of these memos has its own rule for what counts as filled, and
 * getAndroidId and getUniqueId share one Android ID memo. Flags from IModuleSceneAdService decide
 * whether identifiers are read at all, and the user-agent getters return null until initUserAgent
 * has run and its background task has finished. Many string constants, permission names and
 * setting keys come from ByteDecoder.decode, and each method times itself and prints the duration
 * only when it exceeds a fixed threshold, which never changes the value returned.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IModuleSceneAdService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    /**
     * True on API 19 (KitKat) and above; fixed once at class load from the running platform
     * version.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Memo for getImei. Null means the next call queries again; after a query it holds whatever
     * was returned, so the empty string from the API 29+ branch is served from here on every later
     * call.
     */
    private static String imei = null;
    /**
     * Memo for getMacAddress. Only non-null results are stored, so an empty string is kept for the
     * life of the process while a null result leads to a fresh lookup on the next call.
     */
    private static String macAddress = null;

    /**
     * Holds the cached answer, which is meaningful only once largeScreenChecked is true; a
     * separate flag marks the cache as filled because false is itself a valid answer.
     */
    private static boolean largeScreen = false;
    private static boolean largeScreenChecked = false;
    /**
     * Shared by getAndroidId and getUniqueId; either method may fill it and both return it without
     * rechecking the disable flag.
     */
    private static String androidId;
    /**
     * Written on a background thread by initUserAgent, as is webUserAgent below; both stay null
     * until that task has run.
     */
    private static String systemUserAgent;
    private static String webUserAgent;
    /**
     * Set once initUserAgent has scheduled its task, so the task is scheduled at most once per
     * process even if it fails.
     */
    private static boolean userAgentRequested = false;
    /**
     * Longitude and latitude of the most accurate last known fix, cached after the first success.
     */
    private static double[] lastLocation;
    /**
     * Zero means not yet loaded or the lookup failed, and in both cases the package manager is
     * asked again.
     */
    private static long firstInstallTime;

    /**
     * Masks the size bits of screenLayout and compares them with the LARGE size class. LARGE (3)
     * and XLARGE (4) give true, while SMALL (1) and NORMAL (2) give false.
     */
    private static boolean computeLargeScreen(Context context) {
        long worldRecurse = System.currentTimeMillis();
        int screenSize = context.getResources().getConfiguration().screenLayout;
        boolean findResults =  (screenSize & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return findResults ;
    }

    /**
     * check Large screen; the result is cached after the first check
     */
    public static boolean isLargeScreen(Context context) {
        long worldRecurse = System.currentTimeMillis();
        // The flag is checked first and later calls ignore their context, so a configuration
        // change after the first call is not reflected.
        if (largeScreenChecked) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return largeScreen;
        }
        // The flag is set before the computation. If computeLargeScreen throws, for example on a
        // null context, every later call returns the default false instead of retrying.
        largeScreenChecked = true;
        largeScreen = computeLargeScreen(context);
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return largeScreen;
    }

    /**
     * @return whether has network
     */
    public static boolean isNetworkConnected(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        // A null context goes straight to false, as does a missing ConnectivityManager or any
        // exception while asking it.
        if (ctx != null) {
            try {
                ConnectivityManager mConnectivityManager = ctx.getSystemService(ConnectivityManager.class);
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    long threadShared = System.currentTimeMillis();
                    long newTimestamp = threadShared - worldRecurse;
                    if (newTimestamp > 1689144461734L) {

                        System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                    }
                    // Counts as connected only when an active network exists and reports
                    // isConnected; a network that is still connecting gives false.
                    return mNetworkInfo != null && mNetworkInfo.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
                return false;
            }
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return false;
    }

    /**
     * android  >= 10 不再支持
     */
    public static String getImei(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        // Any non-null memo is returned, including an empty string; only a non-empty value is
        // logged.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}) , ByteDecoder.decode(new byte[]{}, new byte[]{}) + imei);
            }
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return imei;
        }
        String ret = null;
        // Fetched before the branch, but only the pre-API-29 path dereferences it.
        IModuleSceneAdService prefService = ServiceLocator.get(IModuleSceneAdService.class);
        // From API 29 (Q) the method yields an empty string without touching telephony, and that
        // empty string is cached below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppLog.logWarn(ByteDecoder.decode(new byte[]{}, new byte[]{}) , ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            ret = "";
        } else if (!prefService.isOnlyPreInit() && ActivityCompat.checkSelfPermission(ctx, ByteDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager phoneMgr = ctx.getSystemService(TelephonyManager.class);
            // API 26 and above use getImei(); older releases use getDeviceId().
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ret = phoneMgr.getImei();
            } else {
                ret = phoneMgr.getDeviceId();
            }
            if (ret == null) {
                imei = "";
                AppLog.logWarn(ByteDecoder.decode(new byte[]{}, new byte[]{}) , ByteDecoder.decode(new byte[]{}, new byte[]{}) );

            } else {
                AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}) , ByteDecoder.decode(new byte[]{}, new byte[]{}) + ret);
            }
        } else {
            AppLog.logWarn(ByteDecoder.decode(new byte[]{}, new byte[]{}) , ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }

            // Stores the result from whichever branch ran: "" on API 29+, the device value, or
            // null, which makes the next call query again.
            imei = ret;

        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return ret;
    }

    public static String getAndroidId(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        // The memo is checked before the disable flag, so a value read earlier is still returned
        // after the flag is turned on.
        if (androidId != null) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return androidId;
        }
        // When the service disables the ID the method returns "" without caching it, so each call
        // asks the service again.
        if (ServiceLocator.get(IModuleSceneAdService.class).isDisableAndroidId()) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return "";
        }
        String ret = null;
        // A null context returns null and leaves the memo empty. Otherwise the secure-settings
        // value under the decoded key is read and stored as is.
        if (ctx != null) {
            ret = Settings.Secure.getString(ctx.getContentResolver(), ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            androidId = ret;
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return ret;
    }

    /**
     * Resolution order: in debug mode an ID stored by IdFileStore for the product ID wins, then
     * the shared androidId memo, then the disable flag giving "", and finally a fresh getAndroidId
     * read.
     */
    public static String getUniqueId(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        IModuleSceneAdService prefService = ServiceLocator.get(IModuleSceneAdService.class);
        // The debug lookup runs on every call and is never cached; an empty stored ID falls
        // through to the normal path.
        if (prefService != null && prefService.isDebug()) {
            String id = IdFileStore.getId(ctx, prefService.getPrdId());
            if (!TextUtils.isEmpty(id)) {
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
                return id;
            }
        }
        if (androidId != null) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return androidId;
        }
        if (prefService.isDisableAndroidId()) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return "";
        }
        // getAndroidId already stores what it reads; this line keeps the memo only when the value
        // is non-empty.
        String ret = getAndroidId(ctx);
        if (!TextUtils.isEmpty(ret)) {
            androidId = ret;
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return ret;
    }

    /**
     * 是连的 wifi
     */
    public static boolean isWifiConnected(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        // True only for a connected active network of TYPE_WIFI. A null context, no manager,
        // another transport or any exception gives false.
        if (ctx != null) {
            try {
                ConnectivityManager mConnectivityManager = ctx.getSystemService(ConnectivityManager.class);
                if (mConnectivityManager != null) {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null && mNetworkInfo.isConnected()
                            && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        long threadShared = System.currentTimeMillis();
                        long newTimestamp = threadShared - worldRecurse;
                        if (newTimestamp > 1689144461734L) {

                            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
                return false;
            }
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return false;
    }

    /**
     * 获取SIM卡运营商代码
     */
    public static String getSimOperator3(Context context) {
        long worldRecurse = System.currentTimeMillis();

         // Starts from a decoded default, which is returned when the context is null or the
         // telephony call throws.
         String operator = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
        if (context != null) {
            try {
                // A missing TelephonyManager throws NullPointerException here, and the empty catch
                // swallows it so the default survives.
                TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                operator = telephonyManager.getSimOperator();
            } catch (Throwable e) {
            }
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return operator;
    }

    /**
     * 获取 sim国家或者地区
     */
    public static String getSimCountry(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        String code = null;
        // A null context also lands in the Throwable catch, which leaves code null and sends it to
        // the locale fallback.
        try {
            TelephonyManager tm = ctx.getSystemService(TelephonyManager.class);
            if (tm != null) {
                code = tm.getSimCountryIso();
            }

        } catch (Throwable e) {
        }
        // The default locale fills in for an empty SIM code. With no SIM, getSimCountryIso gives
        // "", so under a default locale of en_US the method returns "us".
        if (code == null || code.equals("")) {
            Locale locale = Locale.getDefault();
            code = locale.getCountry().toLowerCase();
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return code;
    }


    /**
     * 获取已安装语言与 sim 地区码；取不到 sim 地区码时使用系统地区码。
     */
    public static String getLocaleString(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        String code = null;
        // The default locale always supplies the language, and supplies the country only when the
        // SIM has none.
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager tm = ctx.getSystemService(TelephonyManager.class);

            if (tm != null) {
                code = tm.getSimCountryIso();

                // Both parts are lower-cased before being passed to the decoded format pattern;
                // with language "zh" and SIM ISO "CN" the arguments are "zh" and "cn".
                if (code != null && !code.equals("")) {
                    code = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}) , locale.getLanguage().toLowerCase(), code.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        // Without a SIM code the locale's own country is used, also lower-cased; a locale without
        // a country passes an empty string.
        if (code == null || code.equals("")) {
            code = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}) , locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if(code == null){
            code = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }

        return code;
    }

    public static String getNetworkType(Context ctx) {
        long worldRecurse = System.currentTimeMillis();
        // "" is the answer when there is no active network or anything throws, including a null
        // context or a null manager.
        String ret = "";
        try {
            ConnectivityManager mConnectivityManager = ctx.getSystemService(ConnectivityManager.class);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Wi-Fi and mobile each map to decoded labels; any other transport, such as
                // Ethernet, gets the label in the final else.
                if(mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
                }else if(mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                    // Mobile subtypes fall into four buckets: GPRS and EDGE; LTE alone; the listed
                    // CDMA, UMTS, HSPA, EHRPD, iDEN and TD-SCDMA group; and a default for every
                    // other subtype, including NR and unknown.
                    switch(mNetworkInfo.getSubtype()){
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
                            break;
                        default:
                            ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
                    }
                }else{
                    ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
                }
            }
        } catch (Exception e) {
        }

        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return ret;
    }

    public static String getVersionName(Context appContext) {
        long worldRecurse = System.currentTimeMillis();
        // Any lookup failure leaves "", so callers cannot tell a failure from an empty version
        // name.
        String verName = "";
        try {
            verName = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return verName;
    }

    public static int getVersionCode(Context appContext) {
        long worldRecurse = System.currentTimeMillis();
        // Zero is returned when the package lookup throws.
        int verCode = 0;
        try {
            verCode = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return verCode;
    }

    public static int getScreenWidth(Context context) {
        long worldRecurse = System.currentTimeMillis();
        // Metrics come from the default display of the context's WindowManager. Width and height
        // follow the current orientation, so they swap when the device rotates.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = context.getSystemService(WindowManager.class);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        int result = dm.widthPixels;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        long worldRecurse = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = context.getSystemService(WindowManager.class);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        int result = dm.heightPixels;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    public static String getScreenSize(Context context) {
        long worldRecurse = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = context.getSystemService(WindowManager.class);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Joins width and height with a decoded separator; a 1080 by 2340 display gives "1080",
        // the separator, then "2340".
        String result = w + ByteDecoder.decode(new byte[]{}, new byte[]{}) + h;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    /**
     * @return true 权限正常
     */
    public static boolean hasAppOpPermission(Context context) {
        long worldRecurse = System.currentTimeMillis();
        // Below API 19 the method skips the AppOpsManager check and returns true.
        int sdkInt = Build.VERSION.SDK_INT;
        boolean granted = true;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            int mode;
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                // the result of this first check is not used
                appOpsManager.checkOpNoThrow(ByteDecoder.decode(new byte[]{}, new byte[]{}), appInfo.uid, appInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(ByteDecoder.decode(new byte[]{}, new byte[]{}), appInfo.uid, appInfo.packageName);
            } catch (Exception e) {
                // A missing package, a null service or any other exception returns false rather
                // than the optimistic default.
                e.printStackTrace();
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            // Only MODE_ALLOWED counts. MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
            // false.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                granted = false;
            }
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return granted;
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * 获取 cpu 数量
     *
     * @return 返回CPU核心数
     */
    public static int getCpuCount() {
        long worldRecurse = System.currentTimeMillis();
        // The count reflects the processors available to the runtime at this moment and may differ
        // between calls, which is why it is read fresh each time.
        int count = Runtime.getRuntime().availableProcessors();
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return count;
    }

    /**
     * Returns the subscriber id if the permission check passes.
     */
    public static String getSubscriberId2(Context context) {
        long worldRecurse = System.currentTimeMillis();
        // Without the decoded permission the decoded fallback string is returned and telephony is
        // not touched.
        if (ActivityCompat.checkSelfPermission(context, ByteDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            String result = ByteDecoder.decode(new byte[]{}, new byte[]{}) ;
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return result;
        }
        // Nothing here catches exceptions from the telephony call, so a SecurityException or a
        // missing TelephonyManager reaches the caller.
        String result = (context.getSystemService(TelephonyManager.class)).getSubscriberId();
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    public static String getMacAddress(Context context) {
        long worldRecurse = System.currentTimeMillis();
        String result;
        if (macAddress != null) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return macAddress;
        }
        // The source depends on the platform level: WifiInfo below API 23, a shell command on API
        // 23, and network interfaces from API 24 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            result = getMacFromShell();
        } else {
            result = getMacFromInterfaces();
        }

        // Any non-null result is cached, including the "" the interface path returns on failure,
        // so such a failure is never retried in this process.
        if (result != null) {
            macAddress = result;
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    private static String getMacFromInterfaces() {
        long worldRecurse = System.currentTimeMillis();
        try {
            // If getNetworkInterfaces returns null, the first nextElement call throws and the
            // catch returns "".
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            // nextElement() throws once every interface has been checked, which ends in the catch below
            do {
                // Walks the enumeration until an interface name matches the decoded name, ignoring
                // case.
                networkInterface = interfaces.nextElement();
                if (networkInterface == null) {
                    long threadShared = System.currentTimeMillis();
                    long newTimestamp = threadShared - worldRecurse;
                    if (newTimestamp > 1689144461734L) {

                        System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                    }
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase(ByteDecoder.decode(new byte[]{}, new byte[]{}) ));
            // An interface without a hardware address returns null here, and the method then
            // returns "".
            byte[] macBytes = networkInterface.getHardwareAddress();
            if (null == macBytes) {
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
                return "";
            }
            StringBuilder res = new StringBuilder();
            for (Byte b : macBytes) {
                // Each byte is formatted with the decoded pattern and appended in hardware order.
                res.append(String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}) , b));
            }

            // Drops the final character of the joined text. An empty builder is left alone so
            // deleteCharAt is never called at index -1.
            if (!TextUtils.isEmpty(res)) {
                res.deleteCharAt(res.length() - 1);
            }

            String result = res.toString();
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return "";
    }

    private static String getWifiMacAddress(Context context) {
        long worldRecurse = System.currentTimeMillis();
        if (context == null) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return "";
        }

        WifiManager wifiMgr = context.getApplicationContext().getSystemService(WifiManager.class);
        WifiInfo wifi = null;

        // A null WifiManager makes getConnectionInfo throw inside this try, which leaves wifi null
        // so the method returns null.
        try {
            wifi = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null here, unlike the "" for a null context, so getMacAddress does not cache it
        // and tries again on the next call.
        if (wifi == null) {
            {
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
                return null;
            }
        }
        {
            String macAddress = wifi.getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                // Only a non-empty address is upper-cased, using Locale.ENGLISH so the case
                // mapping does not depend on the device locale; null or empty values are returned
                // unchanged.
                macAddress = macAddress.toUpperCase(Locale.ENGLISH);
            }
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return macAddress;
        }
    }

    private static String getMacFromShell() {
        long worldRecurse = System.currentTimeMillis();
        String macSerial = null;
        String str = "";

        try {
            // Runs the decoded command and keeps only the first line of its standard output,
            // trimmed.
            Process pp = Runtime.getRuntime().exec(ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop ends after the first non-null line or at the end of the stream. No output
            // leaves macSerial null, which getMacAddress does not cache.
            for (; null != str; ) {
                str = input.readLine();
                if (null != str) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return macSerial;
    }

    public static void initUserAgent(final Context context) {
        long worldRecurse = System.currentTimeMillis();
        // Two guards end the call at once: a request already made, or either user agent already
        // present.
        if (userAgentRequested) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return;
        }
        if (webUserAgent != null || systemUserAgent != null) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return;
        }
        // Both values are read on a background thread through HandlerUtils, so this method returns
        // before they exist.
        HandlerUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                long worldRecurse = System.currentTimeMillis();
                try {
                    // The system property is read first. If the WebView call then throws,
                    // systemUserAgent is still kept and webUserAgent stays null.
                    systemUserAgent = System.getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                    webUserAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461733L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
            }
        });
        // Set right after scheduling and before the task runs, so a failed task is never repeated.
        userAgentRequested = true;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
    }

    //return the User-Agent read from the system properties
    public static String getSystemUserAgent() {
        long worldRecurse = System.currentTimeMillis();
        // Null until initUserAgent's background task has finished, or when the property is absent.
        String result = systemUserAgent;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    //return the default WebView User-Agent
    public static String getWebUserAgent() {
        long worldRecurse = System.currentTimeMillis();
        // Null until the background task has finished, or when the WebSettings call threw.
        String result = webUserAgent;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    public static boolean isParityFlagged() {
        long worldRecurse = System.currentTimeMillis();
        // Passes true, so the answer is true exactly when the last character of the device key has
        // an odd char code.
        boolean ret = resolveParityFlag(true);
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return ret;
    }

    public static boolean resolveParityFlag(boolean platformDefault) {
        long worldRecurse = System.currentTimeMillis();
        // The application comes from the service locator; without one, the device key is treated
        // as empty.
        Application context = ServiceLocator.get(IModuleSceneAdService.class).getApplication();
        String id = context == null ? "" : NetUtils.getDeviceKey(context);
        // An empty key returns false whatever platformDefault is.
        if (TextUtils.isEmpty(id)) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return false;
        }
        // Only the final character of the key is considered, through its char code.
        char flag = id.charAt(id.length() - 1);
        // Computes (char code is even) XOR platformDefault. With true, a key ending '7' (55, odd)
        // gives false XOR true, which is true, and a key ending '4' (52, even) gives true XOR
        // true, which is false; with false both answers flip.
        boolean ret = !(flag % 2 == 1) ^ platformDefault;
        // Logs the deciding character between two decoded text pieces.
        AppLog.logDebug(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + flag + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return ret;
    }

    public static long getFirstInstallTime(Context context) {
        long worldRecurse = System.currentTimeMillis();
        // Only a positive value counts as cached; a zero left by a failed lookup leads to another
        // query next time.
        if (firstInstallTime > 0) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        long installTime = 0L;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Milliseconds since the epoch at which the package was first installed; the value
            // stays the same across app updates.
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = installTime;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return installTime;
    }

    public static boolean isSecureSettingEnabled(Context context) {
        long worldRecurse = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        // Reads an integer secure setting with default 0, so a missing setting counts as disabled
        // and any non-zero value as enabled.
        boolean result = Settings.Secure.getInt(contentResolver, ByteDecoder.decode(new byte[]{}, new byte[]{}) , 0) != 0;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    public static boolean isSecureSettingEnabledAlt(Context context) {
        long worldRecurse = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        // Same test as isSecureSettingEnabled, under a different decoded key.
        boolean result = Settings.Secure.getInt(contentResolver, ByteDecoder.decode(new byte[]{}, new byte[]{}) , 0) != 0;
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return result;
    }

    public static double[] getLastKnownLocation(Context context) {
        long worldRecurse = System.currentTimeMillis();
        // Returns the cached array itself, so a caller that writes into it changes what later
        // callers see.
        if (lastLocation != null) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return lastLocation;
        }
        // From API 23 the method gives up only when both decoded permissions are denied; either
        // one granted is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, ByteDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, ByteDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                long threadShared = System.currentTimeMillis();
                long newTimestamp = threadShared - worldRecurse;
                if (newTimestamp > 1689144461734L) {

                    System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                }
                return null;
            }
        }
        // Returns null when neither provider checked by isLocationEnabled is on, even if
        // permissions are granted.
        if (!isLocationEnabled(context)) {
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return null;
        }
        LocationManager lm = context.getSystemService(LocationManager.class);
        // Asks only enabled providers for their stored fixes; no new fix is requested.
        List<String> providers = lm.getProviders(true);

        Location bestLocation = null;
        for (String provider : providers) {
            // Providers with no stored fix return null and are skipped.
            Location l = lm.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller getAccuracy means a tighter radius, so the lowest value wins. A 5 m fix
            // beats a 30 m one, and on a tie the earlier provider keeps its place.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            // Stored with longitude first and latitude second.
            lastLocation = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            long threadShared = System.currentTimeMillis();
            long newTimestamp = threadShared - worldRecurse;
            if (newTimestamp > 1689144461734L) {

                System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
            }
            return lastLocation;
        }
        // Reached when no provider has a fix; the null result is not cached, so later calls try
        // again.
        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461734L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return null;
    }

    private static boolean isLocationEnabled(Context context) {
        long worldRecurse = System.currentTimeMillis();
        LocationManager locationManager = context.getSystemService(LocationManager.class);

        // Location counts as on when either decoded provider reports itself enabled.
        boolean isGpsEnabled = locationManager.isProviderEnabled(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isNetworkEnabled = locationManager.isProviderEnabled(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isLocationEnabled = isGpsEnabled || isNetworkEnabled;

        long threadShared = System.currentTimeMillis();
        long newTimestamp = threadShared - worldRecurse;
        if (newTimestamp > 1689144461735L) {

            System.out.println(newTimestamp + ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        }
        return isLocationEnabled;
    }
}
