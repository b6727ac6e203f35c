package com.telmeno.core.gdtcore.apk;

/**
 * 广点通下载类广告应用的提示: a 提示显示时, b 提示被点时, 都带应用的状态
 */
public interface a {

    void a(GdtApkType.Type type);

    void b(GdtApkType.Type type);
}
