/*
 * Keeps one global statistics value and adds the current ad scene to URLs.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * 跳转动作的统计: 记下动作带来的统计值, 为打开的网页生成带广告场景的统计地址
 */
public class StatisticsHelper {

    /**
     * The last write wins; volatile makes the newest value visible across threads.
     */
    private static volatile String recordedValue;

    /** 记下跳转动作带来的统计值 */
    public static void recordValue(String value) {
        recordedValue = value;
    }

    /** 网页地址加上广告场景与场景页面, 作为点击统计的地址 */
    public static String buildStatisticsUrl(String url, SceneAdPath path) {
        // An empty or null URL, or a missing path, is returned unchanged.
        if (TextUtils.isEmpty(url) || path == null) {
            return url;
        }
        // Example: a page URL with query x=1 gains ad_scene and ad_scene_page after it. Appended
        // values are URL-encoded, and existing parameters are kept.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("ad_scene", path.getAdScene())
                .appendQueryParameter("ad_scene_page", path.getAdScenePage())
                .build().toString();
    }
}
