package com.telmeno.core.statistics;

import android.content.Context;

/**
 * 统计 (混淆名), 同 {@link StatisticsManager}
 */
public final class b {
    private final StatisticsManager manager;

    private b(StatisticsManager manager) {
        this.manager = manager;
    }

    public static b a(Context context) {
        return new b(StatisticsManager.getInstance(context));
    }

    /** 同 {@link StatisticsManager#reportAdError} */
    public void a(int type, String positionId, String adId, String sceneId, String message) {
        manager.reportAdError(type, positionId, adId, sceneId, message);
    }
}
