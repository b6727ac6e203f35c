package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

/**
 * 视频提示 ({@link VideoTipsController} 的混淆名): a(tips) 显示, a() 收起
 */
public final class l {
    private final VideoTipsController controller;

    private l(VideoTipsController controller) {
        this.controller = controller;
    }

    public static l a(Context context) {
        return new l(VideoTipsController.getInstance(context));
    }

    public void a(String tips) {
        controller.showTips(tips);
    }

    public void a() {
        controller.onVideoFinished();
    }
}
