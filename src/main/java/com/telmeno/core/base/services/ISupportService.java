/*
 * Lets other modules open the withdrawal page, or a general dialog chosen by a style number, with
 * a URL and an ad scene path.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * 支持模块: 提现页与通用弹窗
 */
public interface ISupportService {
    void launchWithdrawActivity(Context context);

    void LaunchGeneralDialog(Context context, int style, String url, SceneAdPath sceneAdPath);
}
