package com.telmeno.core.base.common;

import android.os.Environment;

/**
 * SDK 的常量 (混淆名); 只有应用用到的一项
 */
public final class a {

    /**
     * 目录
     */
    public static final class c {
        /** 下载的安装包放在外部存储的公共下载目录 */
        public static final String e = Environment.DIRECTORY_DOWNLOADS;
    }
}
