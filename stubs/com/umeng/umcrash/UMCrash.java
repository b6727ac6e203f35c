// Stand-in for Umeng's crash SDK (com.umeng.umcrash.UMCrash): Umeng's crash service can't be reached here, so an
// uncaught exception is logged with the app version and the callback's extra text, then handed to the previous handler.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    private static String appVersion = "";
    private static UMCrashCallback callback;
    private static boolean handlerInstalled;

    public static void setAppVersion(String versionName, String subVersion, String buildId) {
        appVersion = versionName + "/" + subVersion + "/" + buildId;
    }

    public static synchronized void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("UMCrash", "crash in " + appVersion + " " + (callback != null ? callback.onCallback() : ""), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
