/*
 * Opens the SDK's own screens: a static launcher for the settings page, and the ISupportService
 * methods for the withdraw page and a web page shown as a dialog. Every launch adds
 * FLAG_ACTIVITY_NEW_TASK, because callers may pass an application context rather than an activity.
 */
package com.telmeno.core.support.functions;

import android.content.Context;
import android.content.Intent;

import com.syvetor.web.CommonDialogWebViewActivity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.support.functions.setting.SettingActivity;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.telmeno.core.support.functions.withdraw.WithdrawActivity;

/**
 * SDK 功能页的入口; 也是支持模块的服务 (提现页与通用弹窗), 在 SDK 初始化时登记
 */
public class SupportService implements ISupportService {

    /** 打开设置页, 显示 bean 要显示的各项 */
    public static void launchSettingActivity(Context context, SettingBean bean) {
        Intent intent = new Intent(context, SettingActivity.class);
        // SettingBean is Serializable, so it travels as an extra; a null bean makes
        // SettingActivity show every item.
        intent.putExtra(SettingActivity.EXTRA_SETTING, bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** 通用弹窗: 弹窗样式的网页 */
    @Override
    public void LaunchGeneralDialog(Context context, int style, String url, SceneAdPath sceneAdPath) {
        context.startActivity(new Intent(context, CommonDialogWebViewActivity.class)
                .putExtra(CommonDialogWebViewActivity.KEY_URL, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
