/*
 * Static Android helpers that check feature availability, show permission and settings dialogs,
 * open the app's settings page or an APK installer, list installed non-system apps and supply
 * device identifiers. Each permission check funnels into checkPermission, which can answer from a
 * stored property while a global flag is on and otherwise asks whether a package is installed. The
 * settings dialog chains into openAppSettings. That method and the unique-id code reach the
 * process Application through the service router rather than using a caller's context. The unique
 * id is generated once and cached in preferences for later calls.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.GlobalFlag;
import unnamed.ServiceRouter;

public class AppHelper {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private AppHelper() {
    }

    /**
     * Looked up through the service router on each call rather than cached, so it returns whatever
     * Application the router's app service holds at that moment.
     */
    public static Application getApplication() {
        return ServiceRouter.getInstance().getAppServiceImpl().getApplication();
    }

    /**
     * Each of the four has*Permission checks passes its own fixed decoded key to checkPermission
     * with the Application as context, so its answer comes from the override below or from the
     * installed-package test.
     */
    public static boolean hasFloatWindowPermission() {
        return checkPermission(getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasAutoStartPermission() {
        return checkPermission(getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasNotificationPermission(Context context) {
        return checkPermission(getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasBackgroundPermission() {
        return checkPermission(getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Going by the code, the fallback result is whether a package named by the given string is
     * installed. While GlobalFlag is on, a stored property can override that: the string picks one
     * of four property keys, and a stored value matching either of two decoded markers returns
     * true or false directly. A null string throws NullPointerException at hashCode when the flag
     * is on.
     */
    public static boolean checkPermission(Context context, String permission) {
        // 开关开启时优先使用已保存的配置值
        if (GlobalFlag.getEnabled()) {
            int index = -1;
            // The hash narrows the string to one candidate and equals confirms it, so a different
            // string that shares a hash still leaves index at -1. Example: a string whose hashCode
            // is 2049668591 and that equals the decoded key maps to index 1.
            switch (permission.hashCode()) {
                case -973170826:
                    if (permission.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 0;
                    }
                    break;
                case -69877540:
                    if (permission.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 3;
                    }
                    break;
                case 1855462465:
                    if (permission.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 2;
                    }
                    break;
                case 2049668591:
                    if (permission.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            String isTestMode = "";
            // Each index reads its own property key with its own default, so a missing property
            // yields that default rather than an unset value.
            switch (index) {
                case 0:
                    isTestMode = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 1:
                    isTestMode = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 2:
                    isTestMode = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 3:
                    isTestMode = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                default:
                    break;
            }
            // Only the two decoded markers end the check early, as true and false respectively;
            // any other stored value falls through to the installed-package test.
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(isTestMode)) {
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(isTestMode)) {
                return false;
            }
        }
        // Reached when the flag is off or no override marker matched.
        return AppPackageUtils.isAppInstalled(context, permission);
    }

    /**
     * Each button reports the user's choice once through shouldRequest.again, true to request
     * again and false to stop, and then records the click with the analytics tracker.
     */
    public static void showRationaleDialog(Activity activity, String rationale, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(activity)
                .setTitle(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(rationale)
                .setPositiveButton(ByteDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(ByteDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    public static void showDialog(Context context, String message) {
        showFinishableDialog(context, message, false);
    }

    /**
     * The dialog is non-cancelable, so it closes only through one of its two buttons. Both buttons
     * dismiss it and, when mustFinish is set, finish the Activity behind the context if one can be
     * resolved. Only the positive button then opens the app's settings page. showDialog is this
     * with mustFinish false.
     */
    public static void showFinishableDialog(Context context, String message, final boolean mustFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setMessage(message);
        builder.setNegativeButton(ByteDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mustFinish) {
                    // The context need not be an Activity itself, hence the lookup and null check
                    // before finishing.
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton(ByteDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mustFinish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // Runs after finish and still works, since openAppSettings starts from the
                // Application context, not from the finished Activity.
                openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public static void openAppSettings() {
        // Uses the Application rather than an Activity, which is why FLAG_ACTIVITY_NEW_TASK is
        // set: Android requires a new task when starting an activity from a non-Activity context.
        // The data URI is a decoded prefix followed by this app's package name.
        Context context = getApplication();
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(String filePath, Context activity) {
        // FileUriUtils attaches the file as the intent's data, paired with a decoded type string.
        // The intent is then launched through startActivitySafely rather than startActivity
        // directly.
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath);

        FileUriUtils.setIntentDataWithFile(activity, intent, ByteDecoder.decode(new byte[]{}, new byte[]{}), file, false);

        AppPackageUtils.startActivitySafely(activity, intent);
    }

    /*
     * 获取非系统Apk的包名与应用名
     * @return Map<String, String> 返回非系统Apk应用信息的packageName和label的Map集合
     * */
    public static Map<String, String> getNonSystemAppLabels(Context context) {
        // A null context yields an empty map rather than null.
        Map<String, String> nonSystemAppDiction = new HashMap<>();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);

                // FLAG_SYSTEM is a single bit, so the masked value is either zero or the flag; the
                // test keeps only packages without it.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    String packageName = packageInfo.packageName;//包名

                    //非系统Apk应用的Label名
                    CharSequence label = packageManager.getApplicationLabel(packageInfoList.get(i).applicationInfo);
                    // Apps whose label equals their package name are left out, so only apps with a
                    // distinct label appear.
                    if (!label.equals(packageName)) {
                        nonSystemAppDiction.put(packageName, String.valueOf(label));
                    }
                }
            }
        }
        return nonSystemAppDiction;
    }

    public static String[] getDeviceIds(Context context) {
        // Slot 0 holds the device id and slot 1 the MAC address. Both stay null when context is
        // null or either lookup throws, because they are stored only after both calls return.
        String[] ids = new String[2];
        if (context != null) {
            try {
                String imei = DeviceConfig.getDeviceId(context);
                //MAC地址
                String mac = DeviceConfig.getMac(context);
                ids[0] = imei;
                ids[1] = mac;
            } catch (Exception ignored) {
            }
        }
        return ids;
    }

    /**
     * A non-empty cached id is returned as is. Otherwise a new one is generated and stored under
     * the same decoded key, so later calls return that value.
     */
    public static String getDeviceUniqueId() {
        PreferenceHelper spHelper = PreferenceHelper.getInstance(getApplication());
        String deviceUniqueId = spHelper.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(deviceUniqueId)) {
            return deviceUniqueId;
        }

        deviceUniqueId = generateRandomId();
        spHelper.putString(ByteDecoder.decode(new byte[]{}, new byte[]{}), deviceUniqueId);
        spHelper.apply();
        return deviceUniqueId;
    }

    /**
     * Concatenates the current time in milliseconds with five random decimal digits. Example: a
     * clock reading of 1234567890123 and digits 4, 0, 7, 1, 9 give 123456789012340719, so a
     * 13-digit time yields an 18-character id.
     */
    private static String generateRandomId() {
        StringBuilder uniqueId = new StringBuilder();

        uniqueId.append(String.valueOf(System.currentTimeMillis()));

        // 追加5位随机数字
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            uniqueId.append(random.nextInt(10));
        }

        return uniqueId.toString();
    }

}
