/*
 * Runs an integration check against the app's own package info. Every requested permission is
 * tested for a grant, and every declared activity, service and receiver class is looked up through
 * the activity's class loader. Each init replaces the latest results and appends to the run
 * history, so results hold one run while records hold all runs. The public methods synchronize on
 * the singleton and hand out copies, so callers can iterate while another check runs.
 */
package com.telmeno.core.debug.check;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 接入检查：init(activity) 检查清单里申请的权限是否已授予、声明的组件类是否存在。
 * getCheckResults() 是最近一次检查的全部结果；getRecords() 是历次检查的记录：每次一条说明（时间和页面），加上未通过的项。
 */
public class DebugChecker {

    public static final int OK = 0;
    public static final int FAILED = -1;

    private static final DebugChecker INSTANCE = new DebugChecker();

    private final List<CheckItem> checkResults = new ArrayList<>();
    private final List<CheckItem> records = new ArrayList<>();

    public static DebugChecker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Activity activity) {
        // Results describe only the latest run; records below keep the earlier ones.
        checkResults.clear();
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure becomes a FAILED row named after the package. The empty PackageInfo
            // has null arrays, so the remaining checks run and add nothing.
            checkResults.add(new CheckItem(activity.getPackageName(), FAILED, e.toString()));
            info = new PackageInfo();
        }
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                // Example: requested [A, B] with only A granted gives "A OK granted" and "B FAILED
                // denied"; later only B is copied into records.
                boolean granted = activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                checkResults.add(new CheckItem(permission, granted ? OK : FAILED, granted ? "granted" : "denied"));
            }
        }
        checkComponents(activity, info.activities);
        checkComponents(activity, info.services);
        checkComponents(activity, info.receivers);

        // Locale.US keeps the timestamp's digits and separators the same whatever the device
        // locale is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // The header is added before the failures, so each run's failing rows follow their own
        // header in records.
        records.add(new CheckItem(activity.getClass().getName(), Integer.MIN_VALUE, time));
        for (CheckItem item : checkResults) {
            if (item.status != OK) {
                records.add(item);
            }
        }
    }

    private void checkComponents(Activity activity, ComponentInfo[] components) {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            boolean found;
            try {
                // Passing false loads the class without running its static initializers.
                // LinkageError is also caught, so a class that cannot be linked counts as missing.
                Class.forName(component.name, false, activity.getClassLoader());
                found = true;
            } catch (ClassNotFoundException | LinkageError e) {
                found = false;
            }
            checkResults.add(new CheckItem(component.name, found ? OK : FAILED, found ? "found" : "class missing"));
        }
    }

    public synchronized Iterable<CheckItem> getCheckResults() {
        return new ArrayList<>(checkResults);
    }

    public synchronized Iterable<CheckItem> getRecords() {
        return new ArrayList<>(records);
    }
}
