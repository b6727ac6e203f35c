/*
 * Thin static wrappers over android.util.Log: every debug-level overload ends in log(tag, msg) and
 * Log.d, the info and error ones call Log.i or Log.e directly, and the one-argument forms use the
 * fixed tag "LogUtils".
 */
package com.syvetor.business.utils;

import android.util.Log;

/**
 * 日志（调用处的各个名字都写到 Logcat）
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so callers may pass null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void a(String tag, String msg) {
        log(tag, msg);
    }

    public static void a(String msg) {
        log(msg);
    }

    public static void c(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        log(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        log(tag, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Takes any object, which is logged through its toString, or as "null".
     */
    public static void logError(String tag, Object error) {
        Log.e(tag, String.valueOf(error));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
