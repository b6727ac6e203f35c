/*
 * Static helpers around PackageManager and Intents: version, icon and label lookups, the current
 * process name, launch and view intents, a file-open intent and a permission check. Action
 * strings, URI prefixes, MIME type and similar text are built from ByteDecoder.decode at the point
 * of use. The only shared state is a cached install time. The open* methods and openFile send
 * their intents through startActivitySafely, which turns a failed start into false. getProcessName
 * tries up to four sources in a fixed order and stops at the first that answers.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.ByteDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageIntentUtils {
    /**
     * 应用安装时间
     */
    private static long installTime;

    /**
     * 获取应用版本码
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 版本码
     */
    public static int getVersionCode(Context context, String packageName) {
        // Returns 0 when the lookup throws, for an unknown package or a null context alike.
        long startTime = System.currentTimeMillis();
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                .getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return versionCode;
    }

    /**
     * 获取进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        long startTime = System.currentTimeMillis();
        // 在 Android P(9.0) 及以上版本，可直接调用系统的 Application.getProcessName() 获取进程名。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName is a static call available from API 28 (P). An empty
            // result falls through to the next source instead of being returned.
            String result = Application.getProcessName();
            if (!TextUtils.isEmpty(result)) {
                long endTime = System.currentTimeMillis();
                long result_ = endTime - startTime;
                if (result_ > 1689144461732L) {
                    System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        }

        // 从进程对应的文件读取进程名
        try {
            // The path is the decoded prefix, this process's pid and a decoded suffix. An empty
            // file makes readLine return null, and the trim then throws into the catch, which
            // falls through to ActivityManager.
            BufferedReader reader = new BufferedReader(new FileReader(new File(ByteDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + ByteDecoder.decode(new byte[]{}, new byte[]{}))));
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long endTime = System.currentTimeMillis();
                long result_ = endTime - startTime;
                if (result_ > 1689144461732L) {
                    System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 使用 ActivityManager 查询进程名
        int pid = android.os.Process.myPid();
        ActivityManager am = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> list;
        // Once ActivityManager gives a list, the method ends in this block and returns null if no
        // entry has our pid. The reflective lookup below runs only when the list itself is null.
        if ((list = am.getRunningAppProcesses()) != null) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                if (process.pid == pid) {
                    long endTime = System.currentTimeMillis();
                    long result_ = endTime - startTime;
                    if (result_ > 1689144461732L) {
                        System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return process.processName;
                }
            }
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        String result = getProcessNameReflectively();
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Loads a class by a decoded name through Application's class loader without initializing it
     * (false), then calls a decoded no-argument method with a null receiver, which means a static
     * call. Only a String result is kept. Any Throwable gives null, such as a missing class or
     * method or an access error.
     */
    public static String getProcessNameReflectively() {
        long startTime = System.currentTimeMillis();
        String processName = null;

        try {
            Class<?> clazz = Class.forName(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                    false,
                    Application.class.getClassLoader());

            Method method = clazz.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));

            method.setAccessible(true);

            Object invoke = method.invoke((Object) null);

            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable ignored) {
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return processName;
    }

    /**
     * 获取 sd 卡目录
     *
     * @return sd 目录
     */
    public static String getExternalStorageRoot() {
        long startTime = System.currentTimeMillis();
        String state = Environment.getExternalStorageState();
        // Returns the external storage root path only when the state matches the decoded value,
        // ignoring case; otherwise it returns null.
        if (state.equalsIgnoreCase(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            File sdcardRoot = Environment.getExternalStorageDirectory();
            String result = sdcardRoot.toString();
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 打开指定包名对应的页面，首选地址不可用时换用备用地址
     *
     * @param context     上下文
     * @param packageName 应用的包名
     */
    public static void openPackagePage(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // The URI is a decoded prefix followed by the package name. resolveActivity checks that
        // some app can handle the intent before starting it.
        Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            PackageIntentUtils.startActivitySafely(context, intent);
        } else {
            // The fallback reuses the same intent and action and swaps only the data URI. If
            // neither URI resolves, nothing is started and the caller is not told.
            intent.setData(Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}) + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                PackageIntentUtils.startActivitySafely(context, intent);
            }
        }

        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 打开本应用包名对应的页面
     *
     * @param context 上下文
     */
    public static void openOwnPackagePage(Context context) {
        long startTime = System.currentTimeMillis();
        // Same two-URI flow as openPackagePage, using this app's own package name.
        Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            PackageIntentUtils.startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                PackageIntentUtils.startActivitySafely(context, intent);
            }
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 打开其他应用
     *
     * @param context     上下文
     * @param packageName 包名
     * @return {@code true}: 成功启动<br>{@code false}: 未能启动
     */
    public static boolean launchApp(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // Starts as true and becomes false only in the catch. A null launch intent for a package
        // without a launcher entry also ends there.
        boolean result = true;
        try {
            Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 安全启动 activity
     *
     * @param context 上下文
     * @param intent  {@link Intent}
     * @return {@code true}: 成功启动<br>{@code false}: 未能启动
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long startTime = System.currentTimeMillis();
        try {
            // Unlike AppPackageUtils.startActivitySafely, this adds no FLAG_ACTIVITY_NEW_TASK. The
            // callers in this class set it on the intent before calling.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * 应用包名是否可以被解析
     *
     * @param context 上下文
     * @param name    包名组件，如 new ComponentName("com.package.name",
     *                    "com.package.name.MainActivity"))
     * @return {@code true}: 可解析的<br>{@code false}: 不可解析的
     */
    public static boolean isActivityResolvable(Context context,
                                               ComponentName name) {
        long startTime = System.currentTimeMillis();
        if (context == null || name == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // An explicit intent with only a component set. A non-empty query result means that
            // activity exists in the installed package.
            Intent keyactivity = new Intent();
            keyactivity.setComponent(name);
            List<ResolveInfo> activityList = packageManager
                .queryIntentActivities(keyactivity, 0);
            if (activityList != null && !activityList.isEmpty()) {
                long endTime = System.currentTimeMillis();
                long result_ = endTime - startTime;
                if (result_ > 1689144461732L) {
                    System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * 获取应用程序图标
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // Only null is guarded here. An empty name reaches getApplicationInfo, throws, and returns
        // null through the catch.
        if (context == null || packageName == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // Decoding a large icon can raise OutOfMemoryError, which is caught separately because
            // it is not an Exception, and the method returns null.
            Drawable drawable = info.loadIcon(packageManager);
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignore) {
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 获取应用的图标
     *
     * @param context 上下文
     * @param name    {@link ComponentName}
     * @return {@link Drawable}
     */
    public static Drawable getActivityIcon2(Context context, ComponentName name) {
        long startTime = System.currentTimeMillis();
        if (context == null || name == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        try {
            // getActivityIcon throws NameNotFoundException for an unknown component; that
            // exception, or an OutOfMemoryError, makes the method return null.
            Drawable activityIcon = context.getPackageManager()
                .getActivityIcon(name);
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return activityIcon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignore) {
        }

        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * 获取应用程序图标的 resId
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 图标资源 id
     */
    public static int getAppIconResId(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // This id belongs to the target package's resources, not this app's, so it must be
            // resolved with that package's Resources. Both 0 and failure mean no icon.
            int result = info.icon;
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignore) {
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * 获取应用名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 应用名
     */
    public static String getAppLabel(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // Unlike AppPackageUtils.getAppLabel, failure returns "" rather than null.
        // getApplicationLabel falls back to the package name when no label is set.
        String result = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            result = packageManager.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 获取包名对应的启动 Intent
     *
     * @param packageName 包名
     * @param context     上下文
     * @return {@link Intent}
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long startTime = System.currentTimeMillis();
        if (packageName == null || context == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Null when the package has no launcher entry or is not installed.
        Intent result = context.getPackageManager()
            .getLaunchIntentForPackage(packageName);
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 以固定的 action 安全地打开页面
     *
     * @param context 上下文
     */
    public static void openPresetPage(Context context) {
        long startTime = System.currentTimeMillis();
        // Any failure to start is swallowed by startActivitySafely, and the method returns
        // nothing.
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageIntentUtils.startActivitySafely(context, intent);
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取应用安装时间，若应用更新将不会变更时间（重装后时间会刷新）
     *
     * @return 时间戳
     */
    public static long getInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        // The install time is cached in a static field, where 0 means not cached yet. A failed
        // lookup leaves 0, so the next call queries PackageManager again.
        if (installTime != 0) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return installTime;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Logs both timestamps. firstInstallTime stays the same across updates, while
            // lastUpdateTime changes.
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.firstInstallTime + ByteDecoder.decode(new byte[]{}, new byte[]{}) + packageInfo.lastUpdateTime);
            PackageIntentUtils.installTime = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return installTime;
    }

    /**
     * 应用程序应用名
     *
     * @param context     上下文
     * @param packageInfo 信息
     * @return 应用名
     */
    public static String getAppLabelFromInfo(Context context, ApplicationInfo packageInfo) {
        long startTime = System.currentTimeMillis();
        if (context == null || packageInfo == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // Reads the label from an ApplicationInfo the caller already has, so no lookup by name is
        // needed. Null input or a null label both give "".
        CharSequence label = packageInfo.loadLabel(context.getPackageManager());
        String result = label != null ? label.toString() : "";
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 应用程序图标的 Drawable
     *
     * @param context     上下文
     * @param packageInfo 信息
     * @return 图标
     */
    public static Drawable getAppIconFromInfo(Context context, ApplicationInfo packageInfo) {
        long startTime = System.currentTimeMillis();
        if (context == null || packageInfo == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // Loads the icon from the given ApplicationInfo without a lookup by package name; null
        // input returns null.
        Drawable drawable = packageInfo.loadIcon(context.getPackageManager());
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return drawable;
    }

    /**
     * 获取非系统应用包名集合
     *
     * @param context 上下文
     * @return 包名集合
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        long startTime = System.currentTimeMillis();
        // Returns null for a null context, but an empty list when nothing matches.
        if (context == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        // On Android 11+ the installed list holds only packages visible to this app, so the result
        // depends on the manifest's visibility declarations.
        List<String> packagenamelist = new ArrayList<>();
        for (PackageInfo p : packageInfo) {
            // Keeps only packages whose flags lack the FLAG_SYSTEM bit. For example, flags with
            // FLAG_SYSTEM set give a nonzero AND and are skipped; updated system apps keep the
            // bit, so they are skipped too.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packagenamelist.add(p.packageName);
            }
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return packagenamelist;
    }

    /**
     * 创建打开文件的意图
     *
     * @param context 上下文
     * @param file    要打开的文件
     * @return 意图
     */
    public static Intent createFileIntent(Context context, File file) {
        long startTime = System.currentTimeMillis();
        Intent resultIntent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // Flags are set before validation, so the intent returned for a missing file still carries
        // them but has no data.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (context == null || !file.exists() || !file.isFile()) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461733L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return resultIntent;
        }

        Uri fileUri;
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo.targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ByteDecoder.decode(new byte[]{}, new byte[]{}), file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        resultIntent.setDataAndType(fileUri, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultIntent;
    }

    /**
     * 打开文件
     *
     * @param context 上下文
     * @param file    要打开的文件
     * @return {@code true}: 成功启动<br>{@code false}: 未能启动
     */
    public static boolean openFile(Context context, File file) {
        long startTime = System.currentTimeMillis();
        Intent intent = createFileIntent(context, file);
        // The application context works here because createFileIntent already set
        // FLAG_ACTIVITY_NEW_TASK.
        boolean flag = PackageIntentUtils.startActivitySafely(context.getApplicationContext(), intent);
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flag;
    }

    /**
     * 以固定的 action 直接打开页面
     *
     * @param context 上下文
     */
    public static void openPresetPageDirectly(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike openPresetPage, an exception from startActivity, such as no handler, reaches the
        // caller.
        context.startActivity(intent);
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 是否有可处理该 Uri 的页面
     *
     * @param context 上下文
     * @return 是否
     */
    public static boolean hasActivityForUri(Context context) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}), uri);
        // resolveActivity returns null when no activity can handle the action and URI. On Android
        // 11+ this also depends on which apps are visible to this one.
        boolean result = intent.resolveActivity(context.getPackageManager()) != null;
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 是否安装
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return 是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        long startTime = System.currentTimeMillis();
        // Only null is guarded. An empty name fails the lookup and still returns false.
        if (context == null || pkgName == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
        }
        boolean result = pi != null;
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 打开链接地址
     *
     * @param context 上下文
     * @param url     地址
     */
    public static boolean openUri(Context context, String url) {
        long startTime = System.currentTimeMillis();
        if (url == null) {
            long endTime = System.currentTimeMillis();
            long result_ = endTime - startTime;
            if (result_ > 1689144461732L) {
                System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        Uri uri = Uri.parse(url);
        boolean flag = false;
        if (uri != null) {
            // Any start failure, for example no app handling the URI, leaves flag false.
            Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return flag;
    }

    /**
     * 获取应用版本名称
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        // "" on failure, but a package without a versionName returns null.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                .getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461732L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return versionName;
    }

    /**
     * 已有权限时打开页面，否则在 Activity 中请求权限
     *
     * @param context 上下文
     */
    public static void ensurePermission(Context context) {
        long startTime = System.currentTimeMillis();
        String permissionName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The permission name is decoded, and the same name is used for the request below.
        int permission = ActivityCompat.checkSelfPermission(context, permissionName);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This start is not wrapped, so an exception such as no handler reaches the caller.
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            // Request code 1001 comes back in that Activity's onRequestPermissionsResult. A
            // non-Activity context without the permission leads to no action at all.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, 1001);
        }
        long endTime = System.currentTimeMillis();
        long result_ = endTime - startTime;
        if (result_ > 1689144461733L) {
            System.out.println(result_ + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
