// Stand-in for Tencent's MMKV key-value store (com.tencent.mmkv.MMKV), whose native library can't load on the JVM:
// each MMKV instance keeps its values in a SharedPreferences file of its own. Like MMKV, which stores no value types,
// a value read as another type than it was written gives the default, and writes from several threads go one at a time.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the folder the values are kept in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // This answers the shared_prefs folder, while MMKV.initialize answers its own root, an
        // mmkv folder under the app's files folder.
        return new File(appContext.getApplicationInfo().dataDir, "shared_prefs").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = INSTANCES.get(mmapID);
        if (kv == null) {
            kv = new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
            INSTANCES.put(mmapID, kv);
        }
        return kv;
    }

    public synchronized boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public synchronized boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public synchronized boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public int decodeInt(String key, int defaultValue) {
        return read(key, defaultValue, Integer.class);
    }

    public long decodeLong(String key, long defaultValue) {
        return read(key, defaultValue, Long.class);
    }

    public String decodeString(String key) {
        return read(key, null, String.class);
    }

    public String decodeString(String key, String defaultValue) {
        return read(key, defaultValue, String.class);
    }

    public int getInt(String key, int defaultValue) {
        return read(key, defaultValue, Integer.class);
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public String getString(String key, String defaultValue) {
        return read(key, defaultValue, String.class);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, defaultValue, Boolean.class);
    }

    public synchronized MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    private <T> T read(String key, T defaultValue, Class<T> type) {
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
