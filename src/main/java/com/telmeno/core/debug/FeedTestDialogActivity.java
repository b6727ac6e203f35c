/*
 * Reuses SplashTestActivity's load, show and finish flow, but launches this subclass as the page.
 */
package com.telmeno.core.debug;

import android.app.Activity;

/**
 * 信息流广告测试：和开屏测试一样加载并展示给定广告位的广告，页面是对话框样式（见清单里的主题）。
 */
public class FeedTestDialogActivity extends SplashTestActivity {

    public static void start(Activity activity, String positionId) {
        start(activity, positionId, FeedTestDialogActivity.class);
    }
}
