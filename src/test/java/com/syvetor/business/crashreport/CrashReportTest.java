/*
 * Checks that an exception escaping a background thread produces a notification, and that the
 * notification's tap opens CrashReportDialog, whose report button then closes it. The crash
 * handler must already be installed by the app's start before the thread runs. The test looks the
 * notification up by its fixed id, builds the dialog from the intent saved in the notification's
 * PendingIntent, and clicks the report button.
 */
package com.syvetor.business.crashreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syvetor.business.R;
import com.syvetor.vipgift.AppStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An uncaught crash: notification and crash dialog. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uncaughtCrashIsNotifiedAndItsDialogTakesTheReport() throws Exception {
        // the app's start (CrashReportInitializer) has turned crash reports on
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash in a task");
        });
        crashing.start();
        // join() waits for the thread to end, so its uncaught exception has gone through the
        // handler before the notification is looked up.
        crashing.join();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(CrashReportConstants.NOTIFICATION_ID);
        ActivityController<CrashReportDialog> page = Robolectric.buildActivity(CrashReportDialog.class,
                shadowOf(notification.contentIntent).getSavedIntent());
        // the dialog asks for the notification service by its hidden name
        AppStarter.serveUnderHiddenName(page.get(), Context.NOTIFICATION_SERVICE);
        // The service is registered before setup(), so it is already there when setup() runs the
        // dialog's create, start and resume.
        CrashReportDialog dialog = page.setup().get();
        dialog.findViewById(R.id.sure_report).performClick();

        // the report is form-encoded with a hidden charset name, which no charset has: it can't be sent in this copy
        assertTrue(dialog.isFinishing());
    }
}
