/*
 * Checks that two download helpers each hand exactly one request to the system DownloadManager,
 * with the given URI and a destination in the right folder. Robolectric's ShadowDownloadManager
 * records each enqueued request. awaitRequest polls it for up to five seconds, then asserts a
 * single request and returns it. Each test ends by releasing its helper's instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.syvetor.vipgift.AppStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** Files handed to the system's download manager (the host's stands in for it: it records, it doesn't fetch). */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's own DownloadManager, where the helpers' requests are read back.
     */
    private final ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));

    /** the download helpers ask for the download service by its hidden name */
    @Before
    public void serveDownloads() {
        // Runs before each test so the helpers find the download service when they ask for it.
        AppStarter.serveUnderHiddenName(app, Context.DOWNLOAD_SERVICE);
    }

    private ShadowDownloadManager.ShadowRequest awaitRequest() throws InterruptedException {
        // Polls every 10 ms until a request is recorded or 5 seconds pass; the count check then
        // fails both on none and on more than one.
        long deadline = System.currentTimeMillis() + 5_000;
        while (downloads.getRequestCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(1, downloads.getRequestCount());
        return shadowOf(downloads.getRequest(0)); // the first id of a test
    }

    @Test
    public void fileIsDownloadedIntoTheAppsDownloadsFolder() throws Exception {
        DownloadHelper.getInstance(app).enqueue("report", "http://127.0.0.1:1/report.apk", "com.example.report", false);

        ShadowDownloadManager.ShadowRequest request = awaitRequest();
        assertEquals(Uri.parse("http://127.0.0.1:1/report.apk"), request.getUri());
        String destination = request.getDestination().getPath();
        // With false as the last enqueue argument, the file lands under the app's external files
        // Downloads folder and its path contains "/report".
        assertTrue(destination, destination.startsWith(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()));
        assertTrue(destination, destination.contains("/report"));
        // Reached only if every assertion above passes.
        DownloadHelper.destroy();
    }

    @Test
    public void apkIsDownloadedIntoThePublicDownloadsFolder() throws Exception {
        ApkDownloadManager.getInstance(app).enqueueDownload("game", "http://127.0.0.1:1/game.apk", "com.example.game", true);

        ShadowDownloadManager.ShadowRequest request = awaitRequest();
        assertEquals(Uri.parse("http://127.0.0.1:1/game.apk"), request.getUri());
        String destination = request.getDestination().getPath();
        // With true as the last argument, the destination is the public Downloads folder and
        // starts with "/game" there.
        assertTrue(destination, destination.startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/game"));
        // This path also sets the notification to stay visible once the download completes.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        ApkDownloadManager.releaseInstance();
    }
}
