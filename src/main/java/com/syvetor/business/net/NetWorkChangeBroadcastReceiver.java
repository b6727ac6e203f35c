/*
 * Reacts to connectivity broadcasts by checking the active network and posting a ModeValue on the
 * default EventBus. It posts 0 when a network exists and is available, and 1 otherwise.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.ModeValue;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the tracking helper before any handling of its own.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The cast assumes the decoded service name resolves to the connectivity service.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network gives null and takes the else branch, as does a network that exists
        // but is unavailable.
        if (networkInfo != null && networkInfo.isAvailable()) {
            //网络连接
            EventBus.getDefault().post(new ModeValue(0));
        } else {
            //网络未连接
            EventBus.getDefault().post(new ModeValue(1));
        }
    }
}
