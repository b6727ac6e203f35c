package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * 跳转动作的统计: 记下动作带来的统计值, 给页面地址带上广告场景
 */
public final class StatisticsHelper {

    private static String recordedValue;

    private StatisticsHelper() {
    }

    /** 记下打开页面的动作带来的统计值 (ActionRouter) */
    public static void recordValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            recordedValue = value;
        }
    }

    /** 页面地址带上广告场景与场景页面, 点击上报用它区分来源 */
    public static String buildStatisticsUrl(String url, SceneAdPath sceneAdPath) {
        if (TextUtils.isEmpty(url) || sceneAdPath == null) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("ad_scene", sceneAdPath.getAdScene())
                .appendQueryParameter("ad_scene_page", sceneAdPath.getAdScenePage())
                .build().toString();
    }
}
