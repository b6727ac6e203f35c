/*
 * Implementations branch on the Type value, which includes NO_APP when there is nothing to prompt.
 */
package com.telmeno.core.gdtcore.apk;

/**
 * 广点通下载类广告应用的提示: onTipsShow 提示显示时, onTipsClick 提示被点时, 都带应用的状态
 */
public interface GdtApkTipsListener {

    void onTipsShow(GdtApkType.Type type);

    void onTipsClick(GdtApkType.Type type);
}
