/*
 * Singleton that keeps at most one long toast for video ad tips. showTips cancels any earlier
 * toast before showing a new one, and onVideoFinished cancels the current one.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 视频广告播放时的提示 (AdWorkerParams 的 videoTips): 视频开始时显示, 播放完毕时收起
 */
public class VideoTipsController {
    private static volatile VideoTipsController instance;

    private final Context context;
    /**
     * The toast currently shown, or null when none is shown.
     */
    private Toast toast;

    private VideoTipsController(Context context) {
        // Uses the application context so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static VideoTipsController getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoTipsController.class) {
                if (instance == null) {
                    instance = new VideoTipsController(context);
                }
            }
        }
        return instance;
    }

    /** 显示提示; 没有提示文字时不显示 */
    public void showTips(String tips) {
        // The previous toast is cancelled first, so a call with empty text also hides an earlier
        // tip.
        onVideoFinished();
        if (!TextUtils.isEmpty(tips)) {
            toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /** 视频播放完毕: 收起提示 */
    public void onVideoFinished() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
