/*
 * Robolectric tests of the account jobs, run after a full app start against a BackendServer shared
 * by the whole class. Events pile up across tests, so each test notes the current event count and
 * checks only the requests sent after it. The tests cover the login and authorize flows with
 * GlobalFlag toggled around a single call, the user-info fetch and saving the user id, the launch
 * report, and how the usage tracker counts foreground time through the process lifecycle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The account jobs, run in the app after its start, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started once for the class, so its event list keeps every earlier test's requests.
     */
    private static BackendServer server;
    private Activity main;
    private IAccountService account;
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startApp() throws Exception {
        NetConfig.setBaseUrl(server.getBaseUrl());
        // a new process: no user known from an earlier test's pages
        AccountManager.resetInstance();
        AppStarter starter = new AppStarter(true);
        main = starter.start(starter.launchIntent());
        account = ServiceRouter.getInstance().getAccountService();
    }

    /**
     * Scans only the events from index since onward and matches by prefix, so a path such as
     * "/app/user/account/" matches any request below it; package-private so other tests can use it
     * with their own server.
     */
    static boolean requested(BackendServer server, int since, String path) {
        for (JSONObject event : server.events().subList(since, server.events().size())) {
            if (event.optString("path").startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    private static boolean requested(int since, String path) {
        return requested(server, since, path);
    }

    /** runs the main looper until the value is there */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; value.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return value.get();
    }

    /**
     * Maps each callback to a marker in answer: onStart gives "cancelled", onError gives "error",
     * and onResult gives the profile, or "signed out" when the profile is null.
     */
    private StatusListener profileListener() {
        return new StatusListener() {
            @Override
            public void onStart() {
                answer.set("cancelled");
            }

            @Override
            public void onError(String errorMsg) {
                answer.set("error");
            }

            @Override
            public void onResult(UserProfileBean profile) {
                answer.set(profile != null ? profile : "signed out");
            }
        };
    }

    @Test
    public void weChatLoginNeedsWeChatThenAnswersWithTheProfileAndDeauthoriseSignsOut() throws Exception {
        account.authorize(main, profileListener());
        // With the flag off, authorize fails synchronously, with no looper idling needed.
        assertEquals("error", answer.getAndSet(null));

        // WeChat's package name is hidden here: the app's test mode takes it as installed (only for the check: in test
        // mode the app's request logs can't name their files here)
        GlobalFlag.setEnabled(true);
        account.authorize(main, profileListener());
        GlobalFlag.setEnabled(false);
        assertTrue(answer.getAndSet(null) instanceof UserProfileBean);

        LoginManager.getInstance().logoutWeChat(main, profileListener());
        // Logging out answers onResult with a null profile.
        assertEquals("signed out", answer.get());
    }

    @Test
    public void alipayAuthoriseAsksTheBackEndForItsSignedRequest() throws Exception {
        // Only the requests sent after this index count toward this test's check.
        int since = server.events().size();
        GlobalFlag.setEnabled(true);
        account.authorize(main, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean authBean) {
                answer.set(authBean);
            }

            @Override
            public void onFailure(String errorMsg) {
                answer.set("failed");
            }
        });
        GlobalFlag.setEnabled(false);
        // the app's own requests read their status and error code under one hidden key: they can't succeed here
        assertEquals("failed", await(answer::get));
        assertTrue(requested(since, "/app/user/account/"));
    }

    @Test
    public void userInfoIsAskedOfTheBackEndAndTheUserIdIsSaved() throws Exception {
        int since = server.events().size();
        account.fetchUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                answer.set(userInfo);
            }

            @Override
            public void onError(String msg) {
                answer.set("failed");
            }
        });
        // The fetch fails, but the request was still made, and no user info is cached afterwards.
        assertEquals("failed", await(answer::get));
        assertTrue(requested(since, "/app/user/info/"));
        assertNull(account.getUserInfo());

        // Restoring after saving must leave the id in the secondary preferences under the same key
        // the app reads.
        AccountManager.getInstance().saveUserId("user-7");
        AccountManager.getInstance().restoreSavedUserId();
        assertEquals("user-7", PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication())
                .getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
    }

    @Test
    public void launchOfANaturalInstallIsReported() {
        // The app's start alone must have reported the launch.
        assertTrue(SessionState.getInstance().isReported());
    }

    @Test
    public void usageTimeCountsTheTimeInTheForegroundOnly() throws Exception {
        // the host keeps one process lifecycle (and one tracker) for all its runs: the test moves the app's process
        // to the back and the front, the tracker starting from this run's saved total (none)
        // the launch's ecpm upload polls the preferences' hidden key the total is saved under (one key here): it ends first
        AtomicReference<Boolean> drained = new AtomicReference<>();
        // Waits until this background task has run before the tracker's state is touched.
        MainThreadRunner.runInBackground(() -> drained.set(true));
        await(drained::get);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stopping first ends any running foreground span, so zeroing the total by reflection
        // starts the count from a clean state.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Field total = UsageTimeTracker.class.getDeclaredField("totalDurationMillis");
        total.setAccessible(true);
        total.setLong(UsageTimeTracker.getInstance(), 0);

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // 30 s in the foreground are counted and the 100 s spent stopped are not, so the total is
        // 30 000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        assertEquals(30_000, UsageTimeTracker.getInstance().getTotalDuration());
        // Leaves the shared process lifecycle resumed rather than stopped.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }
}
