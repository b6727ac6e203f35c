// Stand-in for Umeng's common SDK entry point (com.umeng.commonsdk.UMConfigure): Umeng's analytics service can't
// be reached here, so initialisation only records the app key and channel for the other Umeng stand-ins.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
        log("init channel=" + channelName + " deviceType=" + deviceType);
    }

    static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message + " appKey=" + appKey + " initialized=" + initialized + " channel=" + channel);
        }
    }
}
