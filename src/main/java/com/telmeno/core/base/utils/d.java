package com.telmeno.core.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * 按名字取 MMKV 实例
 */
public class d {

    public static MMKV a(String name) {
        return MMKV.mmkvWithID(name);
    }
}
