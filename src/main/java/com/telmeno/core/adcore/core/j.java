package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * SDK 入口 (混淆名): 初始化、上下文、设备与用户的便捷访问。
 */
public class j {
    private static boolean onlyPreInit;
    private static boolean initialized;
    private static String deviceImei;

    /** 登录请求回调: SDK 需要用户登录时调用 */
    public interface a {
        void a();
    }

    /** 是否只做预初始化 (尚未同意隐私协议) */
    public static void a(Application application, boolean onlyPreInit) {
        j.onlyPreInit = onlyPreInit;
        AdConfigManager.setup(application, null);
    }

    /** 预初始化: 记下上下文与参数 */
    public static void b(Application application, i params) {
        AdConfigManager.setup(application, params);
    }

    /** 初始化 */
    public static void a(Application application, i params) {
        AdConfigManager.setup(application, params);
        initialized = true;
    }

    public static boolean isOnlyPreInit() {
        return onlyPreInit;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Application j() {
        return AdConfigManager.getApplication();
    }

    public static i b() {
        return AdConfigManager.getParams();
    }

    /** 当前显示的 Activity */
    public static Activity x() {
        return ActivityUtils.getTopActivity();
    }

    public static MdidInfo w() {
        return AdConfigManager.getDeviceIds();
    }

    /** 渠道 */
    public static String i() {
        return AdConfigManager.getChannel();
    }

    public static String k() {
        return AdConfigManager.getChannel();
    }

    /** 调试时指定的设备号 */
    public static void i(String imei) {
        deviceImei = imei;
    }

    public static String d(Context context) {
        return deviceImei;
    }

    /** 是否弹出调试提示 */
    public static boolean d() {
        return AdConfigManager.isDebug();
    }

    public static String S() {
        return AdConfigManager.getUserInfo().getUserId();
    }

    public static void a(String userId) {
        AdConfigManager.getUserInfo().setUserId(userId);
    }
}
