/*
 * Ad display forms. Use the fixed type code 1–5, not ordinal(), which starts at 0.
 */
package com.telmeno.core.adcore.global;

/**
 * 广告展示形式
 */
public enum AdSourceType {
    SPLASH(1),
    FEED(2),
    INTERACTION(3),
    REWARD_VIDEO(4),
    FULL_VIDEO(5);

    public final int type;

    AdSourceType(int type) {
        this.type = type;
    }
}
