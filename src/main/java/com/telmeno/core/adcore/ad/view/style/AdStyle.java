package com.telmeno.core.adcore.ad.view.style;

/**
 * 原生广告的展示样式 (AbstractAdController 持有; 程序中没有设置或读取它的地方, 故没有成员)
 */
public class AdStyle {
}
