/*
 * Builds a three-line text from the app's own package info. If the lookup fails, the exception
 * text is returned instead, so callers always get a string.
 */
package com.telmeno.core.standard;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * 应用版本报告：包名、版本名、版本号和 targetSdkVersion。
 */
public class StandardChecker {

    public static String getReport() {
        Application app = Utils.getApp();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // Example output: the package name, then a line like 1.2.0 (120), then
            // targetSdkVersion 33.
            return info.packageName + "\n" + info.versionName + " (" + info.versionCode + ")"
                    + "\ntargetSdkVersion " + info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return e.toString();
        }
    }
}
