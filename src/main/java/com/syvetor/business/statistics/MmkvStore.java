/*
 * Stores the statistics id as one string in the default MMKV instance.
 */
package com.syvetor.business.statistics;

import com.tencent.mmkv.MMKV;

/**
 * 统计上报返回的 id, 保存在 MMKV
 */
public class MmkvStore {

    private static final String KEY_DATA = "statistics_xid";

    public static void save(String data) {
        // MMKV.defaultMMKV requires MMKV to have been initialized earlier in the process.
        MMKV.defaultMMKV().putString(KEY_DATA, data);
    }

    public static String getCachedData() {
        // Returns the empty string when nothing has been saved.
        return MMKV.defaultMMKV().getString(KEY_DATA, "");
    }
}
