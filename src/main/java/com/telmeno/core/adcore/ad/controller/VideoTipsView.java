/*
 * Thin wrapper whose methods forward to VideoTipsController. Each getImpl call makes a new wrapper
 * around the same singleton, so all wrappers share one toast.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

/**
 * 视频提示 ({@link VideoTipsController} 的另一个调用名)
 */
public final class VideoTipsView {
    private final VideoTipsController controller;

    private VideoTipsView(VideoTipsController controller) {
        this.controller = controller;
    }

    public static VideoTipsView getImpl(Context context) {
        return new VideoTipsView(VideoTipsController.getInstance(context));
    }

    public void showVideoTips(String tips) {
        controller.showTips(tips);
    }

    public void onVideoComplete() {
        controller.onVideoFinished();
    }
}
