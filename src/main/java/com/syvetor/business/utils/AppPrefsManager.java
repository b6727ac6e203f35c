/*
 * Keeps app-level values in the SharedPreferences file vipgift_app, accessed through a singleton.
 * initAppVersion must run at startup before isVersionChanged, needsGuide, isExpired or
 * isUserExpired are read, because those four return fields computed only there and otherwise stay
 * false. The other getters read the file directly on each call. Several methods have generic
 * names, so the key each one touches is the reliable guide. The RunInterceptor callback is held in
 * memory only.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Calendar;

import com.blankj.utilcode.util.Utils;
import unnamed.RunInterceptor;

/**
 * 应用级开关与数值：版本变化、隐私同意、自然量标记、广告关闭开关、调试配置版本等
 */
public class AppPrefsManager {

    private static final String PREFS_NAME = "vipgift_app";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_FIRST_START = "first_start_time";
    private static final String KEY_READY = "ready";
    private static final String KEY_NATURE = "nature";
    private static final String KEY_CLOSE_AD = "close_ad";
    private static final String KEY_ATTRIBUTION_COUNT = "attribution_count";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_BACK_AD_INTERVAL = "back_ad_interval";

    private static final AppPrefsManager instance = new AppPrefsManager();

    private boolean versionChanged;
    private boolean firstInstall;
    private RunInterceptor callback;

    public static AppPrefsManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Reads the file fresh through the Utils application each time, so the method works
        // without a Context being passed in.
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 启动时记录当前版本号，得出是否首次安装、是否升级
     */
    public void initAppVersion() {
        Context context = Utils.getApp();
        int current = 0;
        try {
            // If the package lookup fails, current stays 0. On the next start with a real code,
            // that counts as a version change.
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = prefs();
        // First install is detected by the absence of the stored version code, not by its value.
        firstInstall = !prefs.contains(KEY_VERSION_CODE);
        // An upgrade, a downgrade and a first install all set versionChanged. For example, stored
        // 41 and current 42 gives true, while stored 42 and current 42 gives false.
        versionChanged = firstInstall || prefs.getInt(KEY_VERSION_CODE, 0) != current;
        SharedPreferences.Editor editor = prefs.edit().putInt(KEY_VERSION_CODE, current);
        // The first-start time is written only once and never overwritten by later launches.
        if (!prefs.contains(KEY_FIRST_START)) {
            editor.putLong(KEY_FIRST_START, System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * 首次安装或升级后为 true
     */
    public boolean isVersionChanged() {
        return versionChanged;
    }

    /**
     * 首次安装
     */
    public boolean needsGuide() {
        return firstInstall;
    }

    /**
     * 版本变化后，保存的激活结果与用户信息视为过期
     */
    public boolean isExpired() {
        return versionChanged;
    }

    public boolean isUserExpired() {
        // Same value as isExpired: any version change marks user info as expired too.
        return isExpired();
    }

    /**
     * 用户已同意隐私协议
     */
    public boolean isFlagSet() {
        // Defaults to false until markReady has been called once.
        return prefs().getBoolean(KEY_READY, false);
    }

    public void markReady() {
        prefs().edit().putBoolean(KEY_READY, true).apply();
    }

    /**
     * 设备激活返回的自然量标记
     */
    public void saveFlagValue(boolean isNature) {
        prefs().edit().putBoolean(KEY_NATURE, isNature).apply();
    }

    public boolean hasSavedFlag() {
        // Tells whether activation ever saved the nature flag, as distinct from a saved false.
        return prefs().contains(KEY_NATURE);
    }

    public boolean isPendingFlag() {
        // Reads the same nature key written by saveFlagValue, defaulting to false.
        return prefs().getBoolean(KEY_NATURE, false);
    }

    /**
     * Written under attribution_count; no getter in this class reads it back.
     */
    public void saveIntValue(int attributionCount) {
        prefs().edit().putInt(KEY_ATTRIBUTION_COUNT, attributionCount).apply();
    }

    /**
     * 主页配置的广告关闭开关
     */
    public void saveBoolean(boolean closeAd) {
        prefs().edit().putBoolean(KEY_CLOSE_AD, closeAd).apply();
    }

    public boolean consumeFlag() {
        // Despite its name, this only reads the close_ad value, defaulting to false, and does not
        // clear it.
        return prefs().getBoolean(KEY_CLOSE_AD, false);
    }

    public boolean isFeatureEnabled() {
        // Returns the same close_ad value as consumeFlag.
        return consumeFlag();
    }

    public void setCachedTimeout(int backAdInterval) {
        // Stores the value under back_ad_interval.
        prefs().edit().putInt(KEY_BACK_AD_INTERVAL, backAdInterval).apply();
    }

    /**
     * 调试时可修改的配置版本
     */
    public int getSavedInt() {
        return prefs().getInt(KEY_CONFIG_VERSION, 0);
    }

    public void setSavedInt(int configVersion) {
        prefs().edit().putInt(KEY_CONFIG_VERSION, configVersion).apply();
    }

    public String getSavedString() {
        // Reads real_name with an empty default. There is no setter for this key in this class.
        return prefs().getString(KEY_REAL_NAME, "");
    }

    /**
     * 首次启动在本月之前
     */
    public boolean shouldUsePreviousDate() {
        Calendar first = Calendar.getInstance();
        // With no stored first-start time, the current time is used, so the result is false.
        first.setTimeInMillis(prefs().getLong(KEY_FIRST_START, System.currentTimeMillis()));
        Calendar now = Calendar.getInstance();
        // Compares absolute month counts, year × 12 + zero-based month. For example, December of
        // year Y gives Y×12+11 and January of Y+1 gives Y×12+12, so that is true, while two times
        // in the same month are equal and give false.
        return first.get(Calendar.YEAR) * 12 + first.get(Calendar.MONTH) < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }

    public void setCallback(RunInterceptor callback) {
        this.callback = callback;
    }

    public RunInterceptor getCallback() {
        return callback;
    }
}
