/*
 * Wraps three private SharedPreferences files, default, secondary and tertiary, behind one class.
 * Each factory call builds a new wrapper over the named file. Each wrapper keeps its own lazily
 * made Editor, so values written with the put methods are saved only when commit or apply is later
 * called on that same wrapper. Reads go straight to SharedPreferences and see only saved values.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import com.blankj.utilcode.util.Utils;

/**
 * SharedPreferences 封装：默认、二级、三级三个存储
 */
public class PreferenceHelper {

    private static final String DEFAULT_PREFS = "vipgift_default";
    private static final String SECONDARY_PREFS = "vipgift_secondary";
    private static final String TERTIARY_PREFS = "vipgift_tertiary";

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 预先加载各存储文件
     */
    public static void init() {
        // Opens all three files once so they are loaded before first use; the wrappers themselves
        // are thrown away.
        Context context = Utils.getApp();
        getDefaultPrefs(context);
        getSecondaryPrefs(context);
        getTertiaryPrefs(context);
    }

    public static PreferenceHelper getInstance(Context context) {
        return getDefaultPrefs(context);
    }

    public static PreferenceHelper getDefaultPrefs(Context context) {
        return new PreferenceHelper(context, DEFAULT_PREFS);
    }

    public static PreferenceHelper getSecondaryPrefs(Context context) {
        return new PreferenceHelper(context, SECONDARY_PREFS);
    }

    public static PreferenceHelper getTertiaryPrefs(Context context) {
        return new PreferenceHelper(context, TERTIARY_PREFS);
    }

    /**
     * 清空全部存储
     */
    public static void clearAllData(Context context) {
        // Each clear commits at once, so the three files are emptied one after another, not
        // atomically.
        getDefaultPrefs(context).clear();
        getSecondaryPrefs(context).clear();
        getTertiaryPrefs(context).clear();
    }

    private SharedPreferences.Editor editor() {
        // Created on the first write and then reused, so puts made in a row are batched into one
        // editor.
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * 返回副本，修改后再 putStringSet 才会被保存
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> values = prefs.getStringSet(key, defValues);
        // Returns a copy, because the set SharedPreferences returns must not be changed; null
        // comes back only when the key is missing and defValues is null.
        return values == null ? null : new HashSet<>(values);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public void putStringSet(String key, Set<String> values) {
        editor().putStringSet(key, values);
    }

    public void remove(String key) {
        // Commits right away, which also saves any puts still pending in this wrapper's editor.
        editor().remove(key).commit();
    }

    public void clear() {
        editor().clear().commit();
    }

    public boolean commit() {
        return editor().commit();
    }

    public void apply() {
        editor().apply();
    }
}
