/*
 * Static helpers that look up one package through PackageManager, post a short-lived notification,
 * and inspect running tasks or processes through ActivityManager. Each method takes a Context and
 * works on its own; the only shared state is the pair of channel constants used by
 * showNotification. Most methods catch exceptions and return false, null, 0 or an empty string
 * instead, but the task and process queries let exceptions reach the caller. getProcessName hands
 * its whole lookup to PackageIntentUtils.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.syvetor.company.base.R;

import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

/**
 *
 * app相关的修使用
 */
public class AppPackageUtils {
    /**
     * The channel is created and the builder is given the same id, so on API 26+ the notification
     * is posted into the channel created just before it.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "file_download";
    /**
     * Channel name that the user sees in the system notification settings.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "文件下载";

    /**
     * 判读是否安装目标应用
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return 是否安装目标应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Returns false before touching PackageManager, so a null context or a null or empty name
        // never reaches the lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed or not
            // visible to this app. The catch turns that into null, and null means "not installed".
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignore) {
            packageInfo = null;
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 启动App
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return 是否启动成功
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent mainIntent;
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher entry.
            // Starting with that null, or any other failure, ends in the catch and returns false.
            mainIntent = context.getPackageManager().
                    getLaunchIntentForPackage(packageName);
            context.startActivity(mainIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安全以及正确启动系统App
     *
     * @param context 上下文
     * @param intent 启动Activity的Intent
     * @return 是否启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // An Application or Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity,
            // so the flag is added only for non-Activity contexts. The flag is written into the
            // caller's Intent object itself.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示通知
     *
     * @param resourceId
     * @param context
     * @param title
     * @param content
     */
    public static void showNotification(final int resourceId,
                                        final Context context,
                                        final String title,
                                        final String content) {
        // Any failure is dropped silently, such as a null context or a bad icon id. The try does
        // not cover the delayed cancel thread's run method.
        try {
            final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Notification channels exist only from API 26 (O). Calling this again with an id that
            // already exists does not reset the existing channel, so it can run on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
            }
            final Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(resourceId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();

            // The (tag, id) pair identifies the notification. A second call inside the 2-second
            // window replaces the first, and the first call's thread then cancels the replacement
            // after about 2 s from the first post.
            String tag = context.getString(R.string.app_name);
            int notify = 0x00010086;
            notificationManager.notify(tag, notify, notification);
            // Passes the same manager, tag, id and notification to the analytics SDK's push
            // auto-tracking helper.
            PushAutoTrackHelper.onNotify(notificationManager, tag, notify, notification);

            // Sleeps about 2000 ms on a background thread and then cancels the notification, so it
            // shows only as a brief banner. If the thread is interrupted, it logs and cancels
            // early. The thread holds the context until it finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Rebuilds the same tag and id used in notify; if either differs, the
                    // notification is not removed.
                    notificationManager.cancel(context.getString(R.string.app_name), 0x00010086);
                }
            }).start();

        } catch (Exception ignored) {
        }
    }

    /**
     * @param context 上下文
     * @param packName 应用包名
     * @return versionCode
     */
    public static int getVersionCode(Context context, final String packName) {
        // Stays 0 when the lookup throws, for example for an unknown package or a null context.
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager()
                    .getPackageInfo(packName, 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @param context  上下文
     * @param packName 应用包名
     * @return versionName
     */
    public static String getVersionName(Context context, final String packName) {
        // The catch returns "" on failure, but a package that declares no versionName gives null
        // here.
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager()
                    .getPackageInfo(packName, 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // See PackageIntentUtils.getProcessName for the order of fallbacks.
        return  unnamed.PackageIntentUtils.getProcessName(context);

    }

    /**
     * 获得应用图标
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return Drawable 图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        // Returns null on lookup failure. For an app without its own icon, loadIcon returns a
        // default icon rather than null.
        Drawable drawable = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            drawable = appInfo.loadIcon(pm);
        } catch (Exception ignored) {

        }
        return drawable;
    }

    /**
     * 获取包名对应app的label
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return app的label
     */
    public static String getAppLabel(Context context, String packageName) {
        // Stays null when the package is missing; a null context also ends here because its
        // NullPointerException is caught. loadLabel falls back to the package name when no label
        // is set.
        String name = null;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);

            CharSequence label = appInfo.loadLabel(pm);
            name = label.toString();
        } catch (Exception e) {
            // some app can't get name
        }

        return name;
    }

    /**
     * 获得应用顶部界面的类名
     *
     * @param paramContext 上下文
     * @return 顶部Activity的类名
     */
    public static String getTopActivityClassName(final Context paramContext) {
        ActivityManager mActivityManager = paramContext.getSystemService(ActivityManager.class);

        String packageName = paramContext.getPackageName();

        // Since API 21, getRunningTasks gives third-party apps only their own tasks and possibly
        // home, with at most 10 entries here.
        List<ActivityManager.RunningTaskInfo> localList = mActivityManager.getRunningTasks(10);
        if (null == localList || localList.isEmpty()) {
            return null;
        }

        // If no task matches, index stays 0 and the top activity of the first listed task is
        // returned, not null. For example, a list holding only a home task gives that task's top
        // class name.
        int index = 0;
        for (int i = 0, size = localList.size(); i < size; i++) {
            ActivityManager.RunningTaskInfo appProcess = localList.get(i);
            if (appProcess.topActivity.getPackageName().equals(packageName)
                    || appProcess.baseActivity.getPackageName().equals(packageName)) {
                index = i;
                break;
            }
        }

        return localList.get(index).topActivity.getClassName();
    }

    /**
     * 任务栈中有任务的顶部界面属于本应用时返回true
     *
     * @param paramContext 上下文
     * @return 是否有任务的顶部界面属于本应用
     */
    public static boolean isAppOnTop(final Context paramContext) {
        ActivityManager mActivityManager = paramContext.getSystemService(ActivityManager.class);

        // Scans up to 50 tasks and returns true if any of them has this package's activity on top,
        // even if that task is not the visible one.
        List<ActivityManager.RunningTaskInfo> localList = mActivityManager
                .getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo appProcess : localList) {
            if (appProcess.topActivity.getPackageName().equals(
                    paramContext.getPackageName()))
                return true;
        }

        return false;
    }

    /**
     * 把Task放到最前面显示
     *
     * @param paramContext 上下文
     */
    public static void bringAppToFront(Context paramContext) {
        ActivityManager mActivityManager = paramContext.getSystemService(ActivityManager.class);

        List<ActivityManager.RunningTaskInfo> localList = mActivityManager
                .getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo appProcess : localList) {
            if (appProcess.topActivity.getPackageName().equals(
                    paramContext.getPackageName())) {
                // Moves only the first matching task. The caller must declare the REORDER_TASKS
                // permission.
                mActivityManager.moveTaskToFront(appProcess.id, 0);
                break;
            }
        }
    }

    /**
     * 是否在前台
     *
     * @param context 上下文
     * @return 是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Only this app's main process name from ApplicationInfo is compared, so a
                // foreground secondary process does not count.
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 是否是合法的apk包
     * @param context
     * @param apkPath
     * @return
     */
    public static  Boolean isValidApkFile(Context context, String apkPath) {
        String packageName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // Parses the archive file without installing it. A file that is unreadable or not an
            // APK gives null here, and an empty package name means invalid.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                packageName = packageInfo.applicationInfo.packageName;
            }
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(packageName)) {
            return true;
        } else {
            return false;
        }

    }

}
