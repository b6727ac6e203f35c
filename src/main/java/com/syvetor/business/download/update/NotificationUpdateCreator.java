/*
 * Shows the update prompt as a notification instead of a dialog. createDialog registers a receiver
 * for two decoded actions and posts an auto-cancelling notification whose tap and dismissal
 * broadcast those actions. It then copies the inherited update info. The receiver unregisters
 * itself and calls sendConfirm for one action and sendCancel otherwise. It then cancels the
 * notification using the manager and id kept in fields shared with showNotification.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.UpdateDialogCreator;
import unnamed.UpdateInfo;

/**
 * 通知栏更新提示
 */
public class NotificationUpdateCreator extends UpdateDialogCreator {

    /**
     * Actions for the tap and dismiss broadcasts. The receiver's filter uses the same constants,
     * so sender and receiver stay in step.
     */
    private static final String CONTENT_ACTION = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DELETE_ACTION = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fixed channel id and user-visible channel name, used both to create the channel and to bind
     * the builder to it.
     */
    private static final String CHANNEL_ID = "app_update";
    private static final String CHANNEL_NAME = "应用更新";

    private RequestUpdateReceiver updateReceiver;
    /**
     * Both are filled by showNotification; the receiver later cancels through them.
     */
    NotificationManager notificationManager;
    int notificationId;
    private UpdateInfo downloadTask;

    @Override
    public Dialog createDialog(Activity activity) {
        // The receiver is registered before the notification appears, so a tap or dismissal
        // already has a listener.
        updateReceiver = new RequestUpdateReceiver();
        registerReceiver(activity.getApplicationContext());
        showNotification(activity);
        // Copied from the inherited update field after the notification is posted.
        downloadTask = update;
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // setAutoCancel(true) lets a tap remove the notification. The receiver's later cancel of
        // an id already removed does nothing.
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setContentText(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context));
        // Unlike the other notifications in these creators, this channel keeps the default sound
        // and vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // Random id, stored so the receiver can cancel this exact notification.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Request code 100 is shared with the content intent, but the differing actions keep the two
     * PendingIntents apart. FLAG_CANCEL_CURRENT replaces any earlier one with the same action, and
     * FLAG_IMMUTABLE is required when targeting API 31 and above.
     */
    private PendingIntent createDeleteIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(DELETE_ACTION);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    /**
     * Counterpart for taps, differing only in carrying CONTENT_ACTION.
     */
    private PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(CONTENT_ACTION);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONTENT_ACTION);
        intentFilter.addAction(DELETE_ACTION);
        // From API 33 RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, while this app's
        // PendingIntents still reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateReceiver, intentFilter);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(updateReceiver);
    }

    public class RequestUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering first limits the receiver to one broadcast.
            unregisterReceiver(context);
            // Only an action equal to the decoded string confirms the update. Every other action,
            // null included, cancels it.
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                sendConfirm();
            } else {
                sendCancel();
            }
            notificationManager.cancel(notificationId);
        }
    }
}
