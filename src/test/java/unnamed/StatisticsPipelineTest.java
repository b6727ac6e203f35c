/*
 * Each test starts from an empty statistics cache and a known count of server events. setUp builds
 * AdJobSupport, which starts the app and its server, and fetches the StatReporter singleton. It
 * then waits for the device fingerprint's background result and flushes repeatedly until nothing
 * is left in the cache. The tests enqueue events and, except for the first, flush them.
 * uploadedItems counts the batch items the server received after the baseline, and cached counts
 * the rows still stored. tearDown restores NetConfig's base URL, because one test points it at a
 * host that never answers and the singletons outlive a single test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdJobSupport.await;

import android.app.Application;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Looper;

import com.syvetor.server.BackendServer;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.cache.repository.StatRepository;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The statistics pipeline as the SDK starts it (SceneAdSdk.init): an event goes through the upload filter into the Room cache
 * and is uploaded in a batch to the back-end stand-in. The batch's keys are hidden strings, so the stand-in sees one
 * (empty) key per item.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPipelineTest {

    private AdJobSupport support;
    private BackendServer server;
    private StatReporter stats;
    /** the stand-in's events before the test's own */
    private int eventsBefore;

    @Before
    public void setUp() throws Exception {
        // Clearing this static makes the await below wait for this app start's fingerprint, not an
        // earlier test's.
        DeviceFingerprint.fallbackResult = null;
        support = new AdJobSupport();
        server = support.server;
        stats = StatReporter.getInstance(support.app);
        // what earlier tests left in the cache goes first, and so does the timing that the device fingerprint,
        // started by the SDK's init, reports from the background when it has its id
        await(() -> DeviceFingerprint.fallbackResult != null);
        // The loop repeats because events can be cached late, such as the fingerprint timing. The
        // 200 ms pause gives them time to land before the emptiness check.
        do {
            stats.flush();
            await(() -> cached() == 0);
            Thread.sleep(200);
        } while (cached() != 0);
        // Later counts skip everything uploaded during setUp.
        eventsBefore = server.events().size();
    }

    @After
    public void tearDown() {
        // Undoes the dead host that failedUploadKeepsTheEventsForTheNextTry sets, before this
        // server is stopped.
        NetConfig.setBaseUrl(server.getBaseUrl());
        server.stop();
    }

    @Test
    public void twentyCachedEventsAreUploadedInOneBatchAndRemoved() throws Exception {
        for (int n = 0; n < 20; n++) {
            // No flush is called here, so the 20 queued events must start the upload themselves.
            stats.enqueueStat("ad_get", new JSONObject().put("adPosId", n));
        }
        await(() -> uploadedItems() >= 20);
        // Exactly 20 after waiting for at least 20 shows that no item was uploaded twice.
        assertEquals(20, uploadedItems());
        await(() -> cached() == 0);
        assertEquals(0, cached());
    }

    @Test
    public void filteredEventIsDropped() throws Exception {
        // the hidden event name whose flag is 0 is never uploaded (in this copy every hidden name is "")
        stats.enqueueStat("", new JSONObject());
        stats.enqueueStat("ad_get", new JSONObject());
        stats.flush();
        await(() -> uploadedItems() > 0);
        // Only "ad_get" arrives, so the filtered event was dropped rather than cached.
        assertEquals(1, uploadedItems());
    }

    @Test
    public void failedUploadKeepsTheEventsForTheNextTry() throws Exception {
        // a host that closes each connection unanswered: the upload fails once it was tried
        ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicInteger tries = new AtomicInteger();
        // Each connection is counted and closed at once without a reply. When down is closed,
        // accept throws and the thread ends.
        new Thread(() -> {
            while (true) {
                try (Socket socket = down.accept()) {
                    tries.incrementAndGet();
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
        NetConfig.setBaseUrl("http://127.0.0.1:" + down.getLocalPort());
        stats.enqueueStat("ad_get", new JSONObject());
        stats.enqueueStat("ad_prepare", new JSONObject());
        stats.flush();
        // Waits for a real attempt as well as the two cached rows, so the asserts run after the
        // failure and not before the upload began.
        await(() -> tries.get() > 0 && cached() == 2);
        down.close();
        assertEquals(2, cached());
        assertEquals(0, uploadedItems());

        NetConfig.setBaseUrl(server.getBaseUrl());
        // Once the URL points back at the server, the same two rows upload and are then removed.
        stats.flush();
        await(() -> uploadedItems() == 2);
        assertEquals(2, uploadedItems());
        await(() -> cached() == 0);
        assertEquals(0, cached());
    }

    @Test
    public void lockedCacheIsRetriedAndThenUploads() throws Exception {
        // the cache's database is locked for the first two tries of an upload
        AtomicInteger tries = new AtomicInteger();
        // Until the third call, the settings service throws as if the database were locked.
        ServiceLocator.register(IModuleSceneAdService.class, new LockedTwice(support.app, tries));
        stats.enqueueStat("ad_get", new JSONObject());
        stats.flush();
        // retried 3 s and then 5 s later (the SDK's clock), the third try uploads
        for (int second = 0; second < 30 && uploadedItems() == 0; second++) {
            // Each round gives background work 200 ms of real time and then moves the main
            // looper's clock on 1 s. Thirty rounds cover 30 s, well past the 3 + 5 = 8 s of
            // retries.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(1, uploadedItems());
        // At least three, because other code may also query this setting.
        assertTrue(tries.get() >= 3);
    }

    /** items of the stat batches the stand-in received (a batch is a list under the hidden key) */
    private int uploadedItems() {
        int items = 0;
        List<JSONObject> events = server.events();
        // Only events after the setUp baseline count. A body that is missing, or has no batch
        // list, adds 0, so batches of 1 and 19 items total 20.
        for (JSONObject event : events.subList(eventsBefore, events.size())) {
            JSONObject body = event.optJSONObject("body");
            JSONArray list = body == null ? null : body.optJSONArray("");
            items += list == null ? 0 : list.length();
        }
        return items;
    }

    private static int cached() {
        try {
            // Counts on another thread and blocks until the result is ready; any failure becomes
            // an AssertionError, which fails the waiting test.
            return Executors.newSingleThreadExecutor().submit(() -> StatRepository.getInstance().count()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** the SDK's settings, with the cache's database locked at the first two checks before an upload */
    private static final class LockedTwice implements IModuleSceneAdService {
        private final Application app;
        private final AtomicInteger tries;

        LockedTwice(Application app, AtomicInteger tries) {
            this.app = app;
            this.tries = tries;
        }

        @Override
        public boolean isDisableAndroidId() {
            // The counter is shared with the test: calls 1 and 2 throw, and from call 3 on the
            // method returns false.
            if (tries.incrementAndGet() <= 2) {
                throw new SQLiteDatabaseLockedException("database is locked");
            }
            return false;
        }

        @Override
        public Application getApplication() {
            return app;
        }

        @Override
        public List<String> getFilterUploadEventList() {
            return Collections.emptyList();
        }

        @Override
        public int getNetMode() {
            return 0;
        }

        @Override
        public int getAppVersionCode() {
            return 1;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getPrdId() {
            return AdJobSupport.PRODUCT;
        }

        @Override
        public boolean isOnlyPreInit() {
            return false;
        }
    }
}
