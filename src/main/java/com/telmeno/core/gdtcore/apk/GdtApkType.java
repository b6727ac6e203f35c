/*
 * Non-instantiable holder for the Type enum of download-ad app states.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 广点通下载类广告的应用状态
 */
public final class GdtApkType {

    private GdtApkType() {
    }

    /** INSTALL 已下载待安装, OPEN 已安装待打开, NO_APP 没有这样的应用 */
    public enum Type {
        INSTALL,
        OPEN,
        NO_APP
    }
}
