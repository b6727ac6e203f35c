package com.telmeno.core.adcore.ad.view.style;

/**
 * 渲染器 (加载器包装渲染器时用的名字, 与 {@link NativeAdRender} 相同)
 */
public interface AdRender extends NativeAdRender {
}
