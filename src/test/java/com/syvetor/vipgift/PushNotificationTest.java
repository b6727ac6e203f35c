/*
 * Calls the push service from ServiceRouter directly and inspects what Robolectric records on the
 * Application's NotificationManager. The tests cover the posted notification's title and click
 * target, the channel settings that the push set-up applies, and the image view of a notification
 * whose picture must be fetched from the server first. Notifications are looked up by the id
 * passed to showNotification, 21 or 22.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.business.R;
import com.syvetor.business.download.update.NotificationDownloadCreator;
import com.syvetor.main.MainActivity;
import com.syvetor.server.BackendServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import unnamed.NamePair;
import unnamed.NotificationHelper;
import unnamed.ServiceRouter;

/** Push notifications through the app's push service: posted with and without an image; a click opens the page. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Shared by all tests; the image test stores a PNG on it for the notification to fetch.
     */
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every notification posted through the Application's manager, keyed by notification id.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pushNotificationIsPostedAndItsClickOpensItsPage() throws Exception {
        AppStarter starter = new AppStarter(true);
        String key = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Intent payload = starter.launchIntent().setData(Uri.parse(
                new JSONObject().put(key, new JSONObject().put(key, "").toString()).toString()));
        // An immutable PendingIntent wrapping the push intent; its saved intent is read back from
        // the posted notification and started to see where a click leads.
        PendingIntent click = PendingIntent.getActivity(app, 1, payload, PendingIntent.FLAG_IMMUTABLE);

        // Id 21 is what the notification is fetched by below, and the third argument is the title
        // the assertion expects.
        ServiceRouter.getInstance().getPushService().showNotification(app, 21, click, "签到提醒", "今天的金币还没领", "", "", 3, "", "");

        Notification notification = notifications.getNotification(21);
        assertEquals("签到提醒", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(starter.start(shadowOf(notification.contentIntent).getSavedIntent()) instanceof MainActivity);
    }

    @Test
    public void pushChannelIsMadeSilentAsThePushSetUpAsks() throws Exception {
        // the helper keeps the notification manager of the first Application the host made: made anew for this one
        Field instance = NotificationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field cleared, getInstance builds a new helper bound to this test's
        // Application.
        instance.set(null, null);
        NamePair channel = NotificationDownloadCreator.createTask();
        NotificationHelper.getInstance(app).updateChannel(channel, true, true); // as AppInitializer.initPush

        // channel.first is the channel id that updateChannel is expected to have created.
        NotificationChannel made = app.getSystemService(NotificationManager.class).getNotificationChannel(channel.first);
        assertNull(made.getSound());
        assertFalse(made.shouldVibrate());
    }

    @Test
    public void notificationWithAnImageIsPostedOnceTheImageIsLoaded() throws Exception {
        // A blank 16x16 RGB picture encoded as PNG is enough to give the notification a decodable
        // image.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.putFile("/push/gift.png", png.toByteArray());
        PendingIntent click = PendingIntent.getActivity(app, 2, new Intent(app, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        ServiceRouter.getInstance().getPushService().showNotification(app, 22, click, "", "",
                "礼包到账", "点击查看", 1, server.getBaseUrl() + "/push/gift.png", "");
        // The image is fetched off the main thread, so right after the call nothing is posted
        // under id 22.
        assertNull(notifications.getNotification(22));

        // Polls for up to 10 s of real time, running queued main-looper work each turn so the
        // callback that posts the notification can run. A notification still missing at the
        // deadline makes the lines below fail.
        long deadline = System.currentTimeMillis() + 10_000;
        while (notifications.getNotification(22) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Notification notification = notifications.getNotification(22);
        FrameLayout parent = new FrameLayout(app);
        // contentView is a RemoteViews; apply inflates it under a throwaway parent so the real
        // ImageView can be inspected. iv_right comes from the business module's R, which is the R
        // imported here.
        ImageView right = notification.contentView.apply(app, parent).findViewById(R.id.iv_right);
        assertNotNull(right.getDrawable());
    }
}
