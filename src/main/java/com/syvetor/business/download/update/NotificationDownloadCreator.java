/*
 * Shows download progress for an update in a status-bar notification. createListener builds a new
 * listener for each download. That listener's constructor posts the notification at once and keeps
 * the builder, the manager and a random id. Later callbacks reuse these to repost the same
 * notification with a progress bar, to cancel it on error, or to cancel it and start installation
 * on completion. createTask pairs the two decoded constants into a NamePair.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

import unnamed.DownloadCreator;
import unnamed.DownloadListener;
import unnamed.NamePair;
import unnamed.UpdateInfo;

/**
 * 通知栏下载
 */
public class NotificationDownloadCreator extends DownloadCreator {

    public static final String TASK_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TASK_LABEL = ByteDecoder.decode(new byte[]{}, new byte[]{});

    public static NamePair createTask() {
        return new NamePair(TASK_KEY, TASK_LABEL);
    }

    /**
     * The task argument is unused; only the activity is needed, to reach the notification service
     * and the app label.
     */
    @Override
    public DownloadListener createListener(UpdateInfo task, Activity activity) {
        return new NotificationProgressListener(activity);
    }

    /**
     * 通知栏下载进度监听
     */
    private class NotificationProgressListener implements DownloadListener {
        NotificationManager notificationManager;
        /**
         * Kept so that onStart and onProgress rebuild the notification with the same title, icon
         * and channel, changing only the progress.
         */
        Notification.Builder notificationBuilder;
        /**
         * Chosen once in the constructor. Every notify and cancel uses it, so each update replaces
         * the one notification instead of adding another.
         */
        int notificationId;
        /**
         * Highest whole percent shown so far, starting at 0. onProgress reposts only when this
         * value rises.
         */
        int progress;

        NotificationProgressListener(Activity activity) {
            // The decoded service name must resolve to the notification service, or this cast
            // throws ClassCastException.
            notificationManager = (NotificationManager) activity.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            int smallIconId = DeviceInfo.isSpecialRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
            // A zero-length vibration pattern, lights at 0 and a null sound keep the repeated
            // progress updates silent.
            notificationBuilder = new Notification.Builder(activity)
                    .setDefaults(8)
                    .setContentTitle(AppPackageUtils.getAppLabel(activity, activity.getPackageName()))
                    .setContentText(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(smallIconId)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // From API 26 a notification must be posted on a channel. This one has high
            // importance, no sound and an empty vibration pattern. Repeat calls with an existing
            // id leave that channel's earlier settings in place, and setChannelId must name the
            // channel created here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification notification = notificationBuilder.build();
            // When the device type is 5, FLAG_ONGOING_EVENT is added, which stops the user from
            // swiping the notification away. The assignment replaces every flag the builder had
            // set, so FLAG_AUTO_CANCEL ends up set even though setAutoCancel(false) was called.
            int model5 = 5;
            if (DeviceInfo.getDeviceType() == model5) {
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationManager.notify(notificationId, notification);
            // Each notify is paired with PushAutoTrackHelper.onNotify, so the analytics helper is
            // told of every posted notification.
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onStart() {
            // Reposts the notification exactly as the constructor built it; no progress bar is set
            // yet.
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onComplete(File file) {
            // The progress notification is removed before installation. The installer from
            // updateBuilder gets the activity now on top, which need not be the one passed to
            // createListener.
            notificationManager.cancel(notificationId);
            Activity topActivity = ActivityUtils.getTopActivity();
            updateBuilder.getInstaller().install(topActivity);
        }

        @Override
        public void onProgress(long current, long total) {
            // The 1.0f forces floating-point division, because long division would give 0 until
            // current equals total. For example, current 512 and total 2048 give 0.25, and 0.25
            // times 100 casts to 25.
            int newProgress = (int) (1.0f * current / total * 100);
            // Reposting only on a rise means at most one notify per whole-percent step, and a
            // falling value is ignored.
            if (progress < newProgress) {
                progress = newProgress;
                // A maximum of 100 with indeterminate false draws a determinate bar filled to the
                // percent.
                notificationBuilder.setProgress(100, progress, false);
                Notification notification = notificationBuilder.build();
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure the notification is simply removed; no error text is shown in it.
            notificationManager.cancel(notificationId);
        }
    };
}
