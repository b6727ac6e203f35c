/*
 * Shows a two-button crash report screen for crash text passed in the launching intent. Confirming
 * gives that text and the application context to a new AppContextHolder.SendThread and closes the
 * screen. Declining only closes it. Opening the screen also cancels the crash notification posted
 * under the shared notification id.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {

    private static final String TAG =
            ByteDecoder.decode(new byte[]{}, new byte[]{});

    String crashInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_crash);
        Intent i = getIntent();
        crashInfo = i
                .getStringExtra(
                        ByteDecoder.decode(new byte[]{}, new byte[]{})
                );

        // finish() only schedules the close, so the rest of onCreate still runs when no crash text
        // arrived.
        if (crashInfo == null) {
            finish();
        }

        Button submitBtn = (Button) findViewById(R.id.sure_report);
        Button cancelBtn = (Button) findViewById(R.id.cancel_report);

        submitBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportCrash();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
        cancelBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
        // Runs on every open, so the notification goes away whether the user then sends the report
        // or dismisses it.
        cancelCrashNotification();
    }

    protected void cancelCrashNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(
                        ByteDecoder.decode(new byte[]{}, new byte[]{})
                );
        // Removes this app's untagged notification posted under
        // CrashReportConstants.NOTIFICATION_ID.
        notificationManager.cancel(CrashReportConstants.NOTIFICATION_ID);
    }


    private void reportCrash() {
        try {
            AppContextHolder reportSender = AppContextHolder.getInstance();
            // SendThread is an inner class, so it is created through the holder instance. It gets
            // the application context rather than this activity, which finishes straight
            // afterwards.
            AppContextHolder.SendThread sendThread = reportSender.new SendThread();
            sendThread.setCrashInfo(crashInfo);
            sendThread.setContext(getApplicationContext());
            sendThread.start();

        } catch (Exception ex) {
            Logger.error(TAG, "", ex);
        }
        // Runs after both success and failure, so the screen closes even when starting the thread
        // throws.
        finish();
    }

    private void dismiss() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread already holds its own reference to the immutable string, so clearing the
        // field here does not affect a send that is running.
        crashInfo = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
