/*
 * Runs the app-update check. The app's version name is sent to the main service, and the answer,
 * or null on failure, goes to the update framework through onChecked. checkUpdate wires this step
 * together with notification-based prompt, download and install creators and a storage directory,
 * then starts the check.
 */
package com.syvetor.business.download.update;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.ByteDecoder;

import org.json.JSONObject;

import unnamed.PackageIntentUtils;
import unnamed.ServiceRouter;
import unnamed.UpdateBuilder;
import unnamed.UpdateInfo;
import unnamed.UpdateStep;

/**
 * 应用更新的检查: 把当前版本交给服务器 ({@code IMainService.checkVersion}), 应答的数据里有新版本与下载地址时提示更新,
 * 请求失败或没有下载地址时不更新
 */
public class VersionCheckStep extends UpdateStep {

    private final Activity activity;

    public VersionCheckStep(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查应用更新: 通知栏提示新版本, 确认后下载 (通知栏显示进度), 完成后通知栏提示安装
     */
    public static void checkUpdate(Activity activity) {
        // Each setter plugs in one stage: this class decides whether there is an update, the
        // Notification creators drive the UI for prompting, downloading and installing, and
        // UpdateStorageDirectory chooses where the file goes.
        UpdateBuilder.create()
                .setUpdateStep(new VersionCheckStep(activity))
                .setUpdateCreator(new NotificationUpdateCreator())
                .setDownloadCreator(new NotificationDownloadCreator())
                .setInstallCreator(new NotificationInstallCreator())
                .setFileCreator(new UpdateStorageDirectory())
                .check(activity);
    }

    @Override
    protected boolean check() {
        // Returns true unconditionally, so this step applies no condition of its own before
        // execute.
        return true;
    }

    @Override
    protected void execute() throws Exception {
        // The installed version name, read from the package manager, is what the server compares
        // against.
        String versionName = PackageIntentUtils.getVersionName(activity, activity.getPackageName());
        // On success, one string field of the response is parsed by fastjson into UpdateInfo. Any
        // request error reports null, which the file's own comment treats as no update.
        ServiceRouter.getInstance().getMainService().checkVersion(versionName,
                response -> onChecked(JSON.parseObject(response.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})), UpdateInfo.class)),
                error -> onChecked(null));
    }
}
