package com.telmeno.core.support.functions;

import android.content.Context;
import android.content.Intent;

import com.telmeno.core.support.functions.setting.SettingActivity;
import com.telmeno.core.support.functions.setting.SettingBean;

/**
 * SDK 功能页的入口
 */
public class a {

    /** 打开设置页, 显示 bean 要显示的各项 */
    public static void a(Context context, SettingBean bean) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(SettingActivity.EXTRA_SETTING, bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
