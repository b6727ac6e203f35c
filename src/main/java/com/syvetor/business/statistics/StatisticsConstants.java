/*
 * Holds the property-name constants for statistics events; the private constructor blocks
 * instantiation.
 */
package com.syvetor.business.statistics;

/**
 * 统计事件的属性名
 */
public final class StatisticsConstants {
    /** 场景广告的名称 */
    public static final String KEY_SCENE_NAME = "scene_name";
    /** 分享的平台 */
    public static final String valueS = "share_platform";

    private StatisticsConstants() {
    }
}
