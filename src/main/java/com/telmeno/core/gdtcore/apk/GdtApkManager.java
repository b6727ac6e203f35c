/*
 * Always answers through onTipsShow with NO_APP; onTipsClick is never called here.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 广点通下载类广告下载的应用: 有待安装或待打开的应用时提示用户
 */
public class GdtApkManager {

    /**
     * 提示待安装 / 待打开的应用; 这里的广告没有下载类广告, 没有这样的应用: 以 NO_APP 告知
     */
    public static void showApkTips(GdtApkTipsListener listener) {
        // A null listener makes the call a no-op.
        if (listener != null) {
            listener.onTipsShow(GdtApkType.Type.NO_APP);
        }
    }
}
