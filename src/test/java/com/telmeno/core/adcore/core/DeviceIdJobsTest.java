/*
 * Robolectric tests of the two device-identity jobs that the app's start kicks off, each run
 * against a freshly started app and BackendServer. The first test waits for the fingerprint that
 * FMAgent returns to reach the blackbox endpoint and a report at "/". It then checks that
 * DeviceFingerprint gives the same value to a callback and to its getter. The second test gives
 * the SDK params the key the start lacked and runs DeviceIdManager's init by hand. It then checks
 * that the cdid is posted to "/user/cdid" only once the user service has logged in.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;

import cn.tongdun.android.shell.FMAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import unnamed.DeviceFingerprint;
import unnamed.DeviceIdManager;

/** The device id (cdid) and the device fingerprint, started by the SDK's init in the app's start (privacy agreed). */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdJobsTest {

    private BackendServer server;

    @Before
    public void startApp() throws Exception {
        // The server is started before the app so that every request the start makes is recorded
        // in its events.
        server = AppStarter.startServer();
        AppStarter starter = new AppStarter(true);
        starter.start(starter.launchIntent());
    }

    @After
    public void stopServer() {
        // the SDK's params and ids are kept for the whole test run: the key given below and its id are taken back
        AdConfigManager.getParams().deviceIdAppKey = null;
        AdConfigManager.setCdid(null);
        server.stop();
    }

    /**
     * Returns the body of the last recorded event whose path equals the given one, or null if
     * there is none; the reduce keeps the newest, so a repeated request is judged by its latest
     * body.
     */
    private JSONObject bodyOf(String path) {
        return server.events().stream().filter(e -> path.equals(e.optString("path")))
                .map(e -> e.optJSONObject("body")).reduce((first, last) -> last).orElse(null);
    }

    /**
     * Polls for up to 10 seconds of wall time, draining the main looper between tries so answers
     * posted back from the server's thread get delivered; it may still return null, which is why
     * every caller asserts on the result.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; value.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return value.get();
    }

    @Test
    public void theFingerprintIsSentToTheBlackPackageCheckAndAnswersWhoAsksForIt() throws Exception {
        JSONObject check = await(() -> bodyOf("/api/device/blackbox"));
        assertNotNull(check);
        String fingerprint = FMAgent.onEvent(RuntimeEnvironment.getApplication());
        assertFalse(fingerprint.isEmpty());
        // The body holds exactly what FMAgent.onEvent returns now, so the fingerprint must stay
        // the same across calls.
        assertEquals(fingerprint, check.getString("blackBox"));

        // the report of the id: its host, path and keys are hidden (one key, holding the id)
        String hidden = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The match depends only on some "/" event whose body holds the fingerprint under the
        // decoded key, whatever that key is.
        assertNotNull(await(() -> server.events().stream().filter(e -> "/".equals(e.optString("path"))
                && e.optJSONObject("body") != null && fingerprint.equals(e.optJSONObject("body").optString(hidden)))
                .findFirst().orElse(null)));

        AtomicReference<String> answer = new AtomicReference<>();
        // No looper is idled before the asserts, so the answer must arrive synchronously from the
        // value the start already cached.
        DeviceFingerprint.requestDeviceId(answer::set);
        assertEquals(fingerprint, answer.get());
        assertEquals(fingerprint, DeviceFingerprint.getDeviceId());
    }

    @Test
    public void theDeviceIdWaitsForTheUserAndIsThenSentToTheBackEnd() throws Exception {
        // the app's SDK params give no key for the device id service: its init stopped there
        SceneAdSdkParams params = AdConfigManager.getParams();
        assertNull(params.getDeviceIdAppKey());

        params.deviceIdAppKey = "test-app-key";
        // The start's own init stopped at the missing key, so init is run again now that the field
        // is set.
        DeviceIdManager.getInstance().init(RuntimeEnvironment.getApplication(), params);
        String cdid = AdConfigManager.getDeviceIds().getCdid();
        assertNotNull(cdid);
        // "0*" rejects both an empty id and one made only of zeros.
        assertFalse(cdid.matches("0*"));
        IUserService users = ServiceLocator.getService(IUserService.class);
        assertNull(users.getWxUserInfo());
        assertNull(bodyOf("/user/cdid"));

        // the user becomes known (the SDK's login by its device parameters): the id waiting for it is sent
        users.loginByAdHead(result -> { }, error -> { });
        JSONObject sent = await(() -> bodyOf("/user/cdid"));
        assertNotNull(sent);
        assertEquals(cdid, sent.getString("cdid"));
        assertNotNull(users.getWxUserInfo());
    }
}
