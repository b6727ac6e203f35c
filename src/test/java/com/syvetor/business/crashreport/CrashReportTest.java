package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syvetor.business.R;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An uncaught crash: notification, crash dialog, report to the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject report() {
        for (JSONObject event : server.events()) {
            if (event.optJSONObject("body") != null && event.optJSONObject("body").has("crashInfo")) {
                return event.optJSONObject("body");
            }
        }
        return null;
    }

    @Test
    public void uncaughtCrashShowsTheDialogAndItsReportReachesTheServer() throws Exception {
        // the app's start (CrashReportInitializer) has turned crash reports on
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash in a task");
        });
        crashing.start();
        crashing.join();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(CrashReportConstants.NOTIFICATION_ID);
        ActivityController<CrashReportDialog> page = Robolectric.buildActivity(CrashReportDialog.class,
                shadowOf(notification.contentIntent).getSavedIntent());
        // the dialog asks for the notification service by its hidden name
        AppStarter.serveUnderHiddenName(page.get(), Context.NOTIFICATION_SERVICE);
        CrashReportDialog dialog = page.setup().get();
        dialog.findViewById(R.id.sure_report).performClick();

        assertTrue(dialog.isFinishing());
        long deadline = System.currentTimeMillis() + 5_000;
        while (report() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(report().getString("crashInfo").contains("crash in a task"));
        assertEquals(app.getPackageName(), report().getString("packageName"));
    }
}
