package com.telmeno.core.adcore.ad.view.style;

/**
 * 渲染器 (带媒体视图的原生广告用的名字, 与 {@link NativeAdRender} 相同)
 */
public interface AdViewRender extends NativeAdRender {
}
