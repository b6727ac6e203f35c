/*
 * Tests the app update flow against a local BackendServer under Robolectric. One test starts the
 * app and checks that a version check with no new version posts no update offer. The other drives
 * the notification path end to end: it clicks the offer, follows the download's progress to 100,
 * clicks the install prompt and reads the installed file back through a FileProvider. waitFor and
 * clickOnly run the paused main looper by hand, since posted work only runs when the test drives
 * it.
 */
package com.syvetor.business.download.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.base.net.NetConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import unnamed.DownloadListener;
import unnamed.UpdateBuilder;
import unnamed.UpdateInfo;

/** App updates over the update plug-in: offer, download with notification progress, install prompt. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // The utility library needs the application before any code under test uses it.
        Utils.init(app);
        // A fresh server per test, stopped in tearDown, so recorded events and served files never
        // leak between tests.
        server = BackendServer.start(0);
        // The shadow records every notification posted, so tests can read and click them.
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** runs the main looper one task at a time until the condition holds */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition 10 seconds; the final assertTrue fails the test if it still does not
        // hold.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // When the looper is idle the wait lets background threads such as the download post
            // more work; otherwise a single task runs so the condition is checked between tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** the only notification showing, clicked (its intent immutable, as targetSdk 31+ requires) */
    private void clickOnly() throws Exception {
        // Exactly one notification must show, or the click would have no single target.
        assertEquals(1, notifications.size());
        PendingIntent click = notifications.getAllNotifications().get(0).contentIntent;
        assertTrue(shadowOf(click).isImmutable());
        click.send();
        // Runs everything the click posted to the main thread before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionCheckOfTheRunningAppAnsweredWithNoUpdateOffersNothing() throws Exception {
        // Points the network layer at the local server before the app starts making requests.
        NetConfig.setBaseUrl(server.getBaseUrl());
        AppStarter starter = new AppStarter(true);
        starter.start(starter.launchIntent());
        waitFor(() -> server.events().stream().anyMatch(e -> e.optString("path").contains("/app/version/check")));
        starter.follow();

        // no update offer (the only notification with a delete intent); other parts of the start may notify
        assertTrue(notifications.getAllNotifications().stream().noneMatch(n -> n.deleteIntent != null));
    }

    @Test
    public void foundUpdateIsOfferedDownloadedWithProgressAndOfferedForInstall() throws Exception {
        // 100,000 zero bytes are served as the package; progress starts at -1, so a download that
        // never showed progress fails the check for 100.
        byte[] apk = new byte[100_000];
        AtomicInteger progress = new AtomicInteger(-1);
        server.putFile("/app-2.0.apk", apk);
        UpdateInfo update = new UpdateInfo();
        update.setVersionName("2.0");
        update.setDownloadUrl(server.getBaseUrl() + "/app-2.0.apk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the notification creators ask for the notification service by its hidden name
        AppStarter.serveUnderHiddenName(activity, Context.NOTIFICATION_SERVICE);
        // Both the activity and the application are set up, since the creators may ask either
        // context for the service.
        AppStarter.serveUnderHiddenName(app, Context.NOTIFICATION_SERVICE);

        UpdateBuilder.create()
                .setUpdateStep(new NoOpUpdateStep())
                .setUpdate(update)
                .setUpdateCreator(new NotificationUpdateCreator())
                .setDownloadCreator(new NotificationDownloadCreator() {
                    // the progress the notification shows after each step (a download on loopback may end before a look)
                    @Override
                    public DownloadListener createListener(UpdateInfo task, Activity activity) {
                        DownloadListener shown = super.createListener(task, activity);
                        return new DownloadListener() {
                            @Override
                            public void onStart() {
                                shown.onStart();
                            }

                            @Override
                            public void onComplete(File file) {
                                shown.onComplete(file);
                            }

                            @Override
                            public void onProgress(long current, long total) {
                                shown.onProgress(current, total);
                                for (Notification notification : notifications.getAllNotifications()) {
                                    // Samples every notification after each step and keeps the
                                    // largest value; notifications without a progress extra give
                                    // -1 and cannot raise it.
                                    progress.accumulateAndGet(notification.extras.getInt(Notification.EXTRA_PROGRESS, -1), Math::max);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                shown.onError(e);
                            }
                        };
                    }
                })
                .setInstallCreator(new NotificationInstallCreator())
                .setFileCreator(new UpdateStorageDirectory())
                .check(activity);
        // the offer goes out on a channel (Android 8 and later drop a notification without one)
        String channel = notifications.getAllNotifications().get(0).getChannelId();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(channel));
        // Clicking the offer starts the download.
        clickOnly();

        // the download's notification shows its progress up to 100 %, then gives way to the install prompt
        waitFor(() -> notifications.getAllNotifications().stream().anyMatch(n -> n.contentIntent != null));
        // The download's notification must have reached 100 before it gave way to the install
        // prompt.
        assertEquals(100, progress.get());
        // Clicking the install prompt should start the installer and clear the notification.
        clickOnly();

        Intent install = shadowOf(app).getNextStartedActivity();
        // The package is handed over as a content URI rather than a file URI, which Android 7 and
        // later reject when passed to another app.
        assertEquals("content", install.getData().getScheme());
        ProviderInfo provider = new ProviderInfo();
        provider.authority = install.getData().getAuthority();
        // FileProvider refuses to start unless it grants URI permissions, so the test registers it
        // this way under the URI's authority.
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // The size read back through the provider must match every byte that was served, which
            // shows the file was fully written.
            assertEquals(apk.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // No notification may be left once the install prompt has been clicked.
        assertEquals(0, notifications.size());
    }
}
