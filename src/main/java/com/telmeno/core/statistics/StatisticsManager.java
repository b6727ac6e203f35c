/*
 * Lazily created process-wide statistics entry point that forwards ad error reports to
 * AdEventReporter with the application context.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import unnamed.AdEventReporter;

/**
 * SDK 的统计入口: 广告出错的上报交给 {@link AdEventReporter}
 */
public class StatisticsManager {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * object.
     */
    private static volatile StatisticsManager instance;

    private final Context context;

    private StatisticsManager(Context context) {
        // Keeps the application context, so passing an activity does not hold that activity past
        // its life.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call's context is used; contexts passed on later calls are ignored.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报广告出错
     *
     * @param type       事件类型
     * @param positionId 广告位
     */
    public void reportAdError(int type, String positionId, String adId, String sceneId, String message) {
        AdEventReporter.getInstance(context).requestAndUpload(type, positionId, adId, sceneId, message);
    }
}
