/*
 * Before each test, starts the app as a user would, reaches MainActivity, takes the SupportManager
 * instance and registers an exit listener. It then clears PrefStore and waits until the start's
 * own back-end requests stop arriving. Tests drive login, registration, logout, the minors'
 * countdown and the curfew check. They read results from the host list that the callback and
 * listener fill, from dialogs found through ShadowDialog, and from the server's event count. After
 * each test, every shown dialog is dismissed, PrefStore is cleared and the server is stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetor.main.MainActivity;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.R;
import com.telmeno.core.support.api.LoginCallback;
import com.telmeno.core.support.api.ServiceProvider;
import com.telmeno.core.support.api.SupportApi;
import com.telmeno.core.support.api.SupportManager;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The anti-addiction login's jobs from the app's start, through SupportManager's public calls as a host calls them,
 * on the back-end stand-in. In this copy
 * PrefStore's keys are hidden strings (one key): each test leaves it cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Started for each test in startApp and stopped in stop.
     */
    private BackendServer server;
    private SupportApi support;
    /**
     * Words that the host callbacks and the exit listener append, in call order; tests compare the
     * whole list with List.of.
     */
    private final List<String> host = new ArrayList<>();
    /**
     * Maps each LoginCallback method to one word in host, so the order of the callbacks can be
     * asserted.
     */
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onLogin(GameAccountLoginResponse response) {
            host.add("login");
        }

        @Override
        public void onLoginError(String message) {
            host.add("error");
        }

        @Override
        public void onRegistered() {
            host.add("registered");
        }

        @Override
        public void onLogout() {
            host.add("guest");
        }

        @Override
        public void onLoginSucceeded() {
            host.add("succeeded");
        }

        @Override
        public void onLoginFailed() {
            host.add("failed");
        }
    };

    /** the app started as a user starts it (privacy agreed): its start sets up SupportManager, on the main page */
    @Before
    public void startApp() throws Exception {
        // Started first, because the settle loop below reads its event count from the app's start.
        server = AppStarter.startServer();
        AppStarter starter = new AppStarter(true);
        // start returns the launched activity, which must be MainActivity.
        assertTrue(starter.start(starter.launchIntent()) instanceof MainActivity);
        support = SupportManager.getInstance();
        assertTrue(support.getCurrentActivity() instanceof MainActivity);
        // Appends "exit", which the exit buttons of the time-limit and curfew dialogs are expected
        // to trigger.
        support.setListener(() -> host.add("exit"));
        PrefStore.getInstance().clearAll();
        // the start's own requests (config, version check, ...) end before a test counts the login's
        for (int seen = -1; seen != server.events().size(); ) {
            // Repeats until a 500 ms sleep plus a main-looper idle adds no event; seen starts at
            // -1, so one pass always runs, and counts of 4, 6, 6 stop the loop after the third
            // pass.
            seen = server.events().size();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        // SupportManager lives on between tests: its dialogs go with the test
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed so that a dialog from this test is not found showing by the next one.
            dialog.dismiss();
        }
        PrefStore.getInstance().clearAll();
        server.stop();
    }

    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void loginDialogOpensAndChecksAgreementAndInput() {
        // Taken before the login flow so the end of the test can prove no request was sent.
        int requests = server.events().size();
        // Returns false both when this call opens the login dialog and on the second call below.
        assertFalse(support.handleLogin(callback));
        Dialog login = shown();
        type(login, R.id.login_account, "alice");
        type(login, R.id.login_password, "secret");
        login.findViewById(R.id.login_submit).performClick();
        // With the agreement unticked, the agreement message is shown even though both fields are
        // filled.
        assertEquals(login.getContext().getString(R.string.login_agreement_required), text(login, R.id.login_error));

        ((CheckBox) login.findViewById(R.id.login_agreement)).setChecked(true);
        // Once the agreement is ticked, an empty password gives the empty-input message instead.
        type(login, R.id.login_password, "");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals(login.getContext().getString(R.string.login_empty_input), text(login, R.id.login_error));
        // the flow is under way: a second call opens nothing new
        assertFalse(support.handleLogin(callback));
        assertEquals(login, ShadowDialog.getLatestDialog());
        // Both failed submits were handled in the dialog alone and sent nothing.
        assertEquals(requests, server.events().size());
    }

    @Test
    public void registrationChecksPasswordsThenRegistersAndReturnsToLogin() throws Exception {
        int requests = server.events().size();
        support.handleLogin(callback);
        Dialog login = shown();
        // The register button hides the login dialog and opens the verify dialog.
        login.findViewById(R.id.login_register).performClick();
        assertFalse(login.isShowing());
        Dialog verify = shown();
        type(verify, R.id.verify_real_name, "张三");
        type(verify, R.id.verify_id_number, "11010519491231002X");
        type(verify, R.id.verify_account, "alice");
        type(verify, R.id.verify_password, "secret");
        type(verify, R.id.verify_confirm, "other");
        ((CheckBox) verify.findViewById(R.id.verify_agreement)).setChecked(true);
        verify.findViewById(R.id.verify_submit).performClick();
        // Password and confirmation differ, so the invalid-input message is shown and nothing is
        // sent.
        assertEquals(verify.getContext().getString(R.string.login_invalid_input), text(verify, R.id.verify_error));

        type(verify, R.id.verify_confirm, "secret");
        verify.findViewById(R.id.verify_submit).performClick();
        // The registration completes after the click returns, so the test waits for host to get an
        // entry.
        AdJobSupport.await(() -> !host.isEmpty());
        assertEquals(List.of("registered"), host);
        // Exactly one request was sent, the registration; the verify dialog then closes and the
        // login dialog shows again.
        assertEquals(requests + 1, server.events().size());
        assertFalse(verify.isShowing());
        assertTrue(login.isShowing());
    }

    @Test
    public void logoutAsksFirstThenClearsTheLoginAndIdsAreGone() {
        List<String> loggedOut = new ArrayList<>();
        AccountSession session = sessionOf(support);
        session.logout(() -> loggedOut.add("out"));
        // Cancelling the confirm dialog leaves the logout callback unrun.
        shown().findViewById(R.id.logout_cancel).performClick();
        assertTrue(loggedOut.isEmpty());

        session.logout(() -> loggedOut.add("out"));
        shown().findViewById(R.id.logout_confirm).performClick();
        assertEquals(List.of("out"), loggedOut);
        // Confirming runs the callback and sets the login state to 0, with uid, token and nickname
        // null.
        assertEquals(0, support.getLoginState());
        assertNull(support.getUid());
        assertNull(support.getToken());
        assertNull(support.getNickname());
    }

    @Test
    public void minorsCountdownSavesEachTenSecondsPausesAndEndsInTheTimeLimitDialog() {
        AntiDialogManager.getInstance().setCallback((AntiDialogCallback) sessionOf(support));
        // 125 seconds left for the countdown to use.
        PrefStore.getInstance().setTotal(125);
        CountdownScheduler countdown = new CountdownScheduler();
        countdown.start();
        AdJobSupport.idle();
        idle(Duration.ofSeconds(1));
        // After 1 second the stored total still reads 125; after 5 seconds in all it reads 120.
        assertEquals(125, PrefStore.getInstance().getTotal());
        idle(Duration.ofSeconds(4));
        assertEquals(120, PrefStore.getInstance().getTotal());

        countdown.pause();
        // Ten minutes while paused leave the stored total unchanged.
        idle(Duration.ofMinutes(10));
        assertEquals(120, PrefStore.getInstance().getTotal());
        countdown.resume();
        // 121 more seconds use up the remaining 120, the stored total reads -1 and the time-limit
        // dialog is shown.
        idle(Duration.ofSeconds(121));
        assertEquals(-1, PrefStore.getInstance().getTotal());
        Dialog limit = shown();
        assertEquals(limit.getContext().getString(R.string.login_time_limit_used_up), text(limit, R.id.time_limit_message));
        limit.findViewById(R.id.time_limit_exit).performClick();
        // The dialog's exit button reaches the listener registered in startApp.
        assertEquals(List.of("exit"), host);
    }

    @Test
    public void curfewShowsTheVerifiedInfoDialogAndTheCheckStopsItself() {
        AntiDialogManager.getInstance().setCallback((AntiDialogCallback) sessionOf(support));
        TimeZone zone = TimeZone.getDefault();
        // Moves the default zone to one where it is now 23:00 local time; finally restores it so
        // later tests see the original.
        TimeZone.setDefault(zoneWhereItIs(23));
        try {
            HourlyCheckTask check = new HourlyCheckTask();
            check.start();
            AdJobSupport.idle();
            shown().findViewById(R.id.verified_info_exit).performClick();
            assertEquals(List.of("exit"), host);
            // After exit, no message 1 is pending on the check's handler, and resume does not
            // queue one again.
            assertFalse(check.handler.hasMessages(1));
            check.resume();
            assertFalse(check.handler.hasMessages(1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static AccountSession sessionOf(SupportApi support) {
        // Registers an empty callback before taking the service from the SupportManager cast to
        // ServiceProvider.
        support.registerCallback(message -> { });
        return ((ServiceProvider) support).getService();
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock by the given duration and runs whatever falls due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(duration);
    }

    /** a time zone in which the local hour is now the given one */
    private static TimeZone zoneWhereItIs(int hour) {
        // The offset from UTC that gives the target hour, kept in -12..11: at UTC hour 15 for hour
        // 23, floorMod(23 - 15 + 12, 24) - 12 = 8; at UTC hour 2, floorMod(33, 24) - 12 = -3.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        return TimeZone.getTimeZone(ZoneOffset.ofHours(offset));
    }
}
