/*
 * Replaces the install dialog with a notification and collects the answer through broadcasts.
 * createDialog creates a receiver and registers it on the application context for two decoded
 * actions. It then posts a notification whose tap and whose dismissal each send one of those
 * actions as a PendingIntent broadcast. The receiver handles a single broadcast: it unregisters
 * itself and calls sendConfirm or sendCancel according to the action. It then cancels the
 * notification through the manager and id that showNotification saved.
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

import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.InstallDialogCreator;

/**
 * 自定义安装流程
 */
public class NotificationInstallCreator extends InstallDialogCreator {

    /**
     * Actions for the tap and dismiss broadcasts. The receiver's filter lists these same two
     * constants, so a change here applies to both the sending and the receiving side.
     */
    private static final String CLICK_ACTION = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DELETE_ACTION = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Decoded once, then used both to create the channel and to bind the builder to it, so the two
     * always agree.
     */
    private static final String CHANNEL_ID = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_NAME = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private RequestInstallReceiver installReceiver;
    private NotificationManager notificationManager;
    /**
     * Set by showNotification and read by the receiver so that it cancels this same notification.
     */
    private int notificationId;

    @Override
    public Dialog createDialog(Activity activity) {
        // The receiver is created and registered before the notification is posted, so a tap or
        // dismissal always finds a listener. Registration uses the application context, not the
        // activity.
        installReceiver = new RequestInstallReceiver();
        registerReceiver(activity.getApplicationContext());
        showNotification(activity);
        // No Dialog is returned; the notification takes its place.
        return null;
    }

    private void showNotification(Context context) {
        // The decoded service name must resolve to the notification service, or this cast fails.
        notificationManager = (NotificationManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        int smallIconId = DeviceInfo.isSpecialRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        // Silent and not auto-cancelling. The delete intent fires when the user dismisses the
        // notification, and the content intent fires when the user taps it.
        Notification.Builder builder = new Notification.Builder(context)
                .setDefaults(8)
                .setContentTitle(AppPackageUtils.getAppLabel(context, context.getPackageName()))
                .setContentText(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .setSmallIcon(smallIconId)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setDeleteIntent(createDeleteIntent(context))
                .setContentIntent(createContentIntent(context))
                .setAutoCancel(false);
        // From API 26 the notification goes on a high-importance channel with sound and vibration
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[]{});
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // When the device type is 5, FLAG_ONGOING_EVENT is added so the notification cannot be
        // swiped away. The assignment overwrites the builder's flags, so FLAG_AUTO_CANCEL is set
        // in both branches.
        int model5 = 5;
        if (DeviceInfo.getDeviceType() == model5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // UUID hash passed through Math.abs to give a random id, which is kept in the field for
        // the receiver.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Both PendingIntents use request code 100 and FLAG_CANCEL_CURRENT. They stay distinct because
     * their actions differ, and a later call with the same action cancels the earlier
     * PendingIntent. FLAG_IMMUTABLE stops the sender from altering the intent, as apps targeting
     * API 31 and above require. The two hook calls report the intent and its result to the
     * analytics helper.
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
     * Counterpart of createDeleteIntent for taps, differing only in carrying CLICK_ACTION.
     */
    private PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(CLICK_ACTION);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLICK_ACTION);
        intentFilter.addAction(DELETE_ACTION);
        // From API 33 the export flag is passed. RECEIVER_NOT_EXPORTED shuts out other apps'
        // broadcasts, while this app's own PendingIntents still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(installReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(installReceiver, intentFilter);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * must run only once per registration.
     */
    private void unregisterReceiver(Context context) {
        context.unregisterReceiver(installReceiver);
    }

    public class RequestInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering first means at most one broadcast, tap or dismissal, is ever acted on.
            unregisterReceiver(context);
            // Only an action equal to the decoded string leads to sendConfirm. Any other action,
            // including a null one, leads to sendCancel.
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                sendConfirm();
            } else {
                sendCancel();
            }
            // Removes the notification by the id that showNotification saved, whichever answer was
            // sent.
            notificationManager.cancel(notificationId);
        }
    }
}
