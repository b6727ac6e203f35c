/*
 * A single static instance is configured through setters. All of them must be called before a
 * crash, because notifyCrash reads context and resources without checks. enable installs the
 * instance as the default uncaught-exception handler at most once and remembers the previous
 * handler. disable only clears the flag, so the instance stays installed and simply forwards. On a
 * crash in NOTIFICATION mode it builds text from the stack trace plus a memory report and posts a
 * notification; then the previous handler, if any, runs.
 */
package com.syvetor.business.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.telmeno.core.base.net.UrlHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃报告的发送端: 保存 {@link CrashReportConfig} 给出的上报地址、交互方式、通知与弹窗的资源。
 * 开启后接管未捕获的异常: 记下崩溃信息, 发出通知 (点开是 {@link CrashReportDialog}), 再交给原来的处理者;
 * 用户在弹窗里确认后由 {@link SendThread} 把报告发到服务器。
 */
public class AppContextHolder implements Thread.UncaughtExceptionHandler {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    /**
     * Notification channel id, registered on API 26 and later.
     */
    private static final String CHANNEL_ID = "crash_report";

    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle resources;
    private Context context;
    private boolean enabled;
    /**
     * Never reset, so calling disable and then enable only flips enabled and never installs the
     * handler a second time.
     */
    private boolean installed;
    /**
     * Null when no default handler existed before enable. In that case uncaughtException ends
     * after notifying.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResources(Bundle resources) {
        this.resources = resources;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void enable() {
        enabled = true;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 只接管一次: 之后装上的处理者已经会交回这里, 再接管会让两者互相调用
        if (current != this && !installed) {
            installed = true;
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void disable() {
        enabled = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Reporting errors are caught and logged, so the original crash still reaches the previous
        // handler.
        if (enabled && interactionMode == ReportingInteractionMode.NOTIFICATION) {
            try {
                notifyCrash(buildCrashInfo(throwable));
            } catch (Exception e) {
                Logger.error(CrashReportConfig.TAG, "", e);
            }
        }
        // Forwarding lets the previously installed handler finish handling the crash.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private String buildCrashInfo(Throwable throwable) {
        String crashInfo = Log.getStackTraceString(throwable);
        // If MemoryUtil returns null, only the stack trace is kept; otherwise the report is
        // appended after a newline.
        String memoryReport = new MemoryUtil(context).getMemoryReport();
        return memoryReport == null ? crashInfo : crashInfo + "\n" + memoryReport;
    }

    /**
     * 崩溃通知, 点开后在弹窗里决定是否上报
     */
    private void notifyCrash(String crashInfo) {
        // NEW_TASK is needed because context may not be an Activity. The crash text travels as an
        // extra under EXTRA_KEY.
        Intent intent = new Intent(context, CrashReportDialog.class)
                .putExtra(CrashReportConstants.EXTRA_KEY, crashInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NOTIFICATION_ID doubles as the request code. FLAG_UPDATE_CURRENT replaces the extra of
        // an earlier pending crash, and FLAG_IMMUTABLE is required for pending intents on newer
        // platforms.
        PendingIntent contentIntent = PendingIntent.getActivity(context, CrashReportConstants.NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // resources holds resource ids under the CrashReportConfig keys. A missing key reads as 0
        // through Bundle.getInt.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(resources.getInt(CrashReportConfig.smallIconKey))
                .setTicker(context.getString(resources.getInt(CrashReportConfig.tickerTextKey)))
                .setContentTitle(context.getString(resources.getInt(CrashReportConfig.titleKey)))
                .setContentText(context.getString(resources.getInt(CrashReportConfig.textKey)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Channels are mandatory from API 26. Creating the same id on every crash does not
        // duplicate the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(resources.getInt(CrashReportConfig.titleKey)), NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId(CHANNEL_ID);
        }
        // The same id is used every time, so a newer crash notification replaces the older one.
        manager.notify(CrashReportConstants.NOTIFICATION_ID, builder.build());
    }

    /**
     * 把一次崩溃的报告表单发到上报地址 (隐藏的地址以服务器主机为准)
     */
    public class SendThread extends Thread {

        /**
         * crashInfo and context must be set before start, because run reads them without checks.
         * As an inner class it reads the holder's reportUri when run executes.
         */
        private String crashInfo;
        private Context context;

        public void setCrashInfo(String crashInfo) {
            this.crashInfo = crashInfo;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Map<String, String> report = new HashMap<>();
            report.put("packageName", context.getPackageName());
            report.put("crashInfo", crashInfo);
            try {
                // reportUri is passed through UrlHelper.resolve before it becomes a URL. Any
                // failure, including a null reportUri, is logged and the report is dropped.
                HttpReporter.postForm(report, new URL(UrlHelper.resolve(reportUri.toString())));
            } catch (Exception e) {
                Logger.error(CrashReportConfig.TAG, "", e);
            }
        }
    }
}
