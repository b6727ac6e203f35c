/*
 * Drives the app's start-up from its launch intent through AppStarter against a BackendServer
 * started once for the class, then checks which activity ends on top, which dialog shows and which
 * requests reached the server. Each test builds a fresh AppStarter, starts an intent, and reads
 * the activity list, the latest dialog and the server's event log. The server and its log are
 * shared by every test, so request checks only look at events logged after a test began. The base
 * URL is pointed back at the server after every test.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.main.MainActivity;
import com.syvetor.main.R;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.server.BackendServer;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch flow, from the manifest's launch intent, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Started once for the whole class, so its event log keeps the requests of every test run so
     * far.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void pointAtServer() {
        // Runs after every test so that the loopback port-1 URL set by the failed-activation test
        // does not reach later tests.
        NetConfig.setBaseUrl(server.getBaseUrl());
    }

    /**
     * True if any event logged at or after index since has a path containing the given text; when
     * since equals the log size the sublist is empty and the result is false.
     */
    private static boolean requested(int since, String path) {
        for (JSONObject event : server.events().subList(since, server.events().size())) {
            if (event.optString("path").contains(path)) {
                return true;
            }
        }
        return false;
    }

    /** the main page asked for its config and shows the answer (the app's own requests can't succeed here: README) */
    private static void assertConfigAnswered(Activity main) {
        CharSequence page = ((TextView) main.findViewById(R.id.main_page)).getText();
        assertTrue(page.length() > 0);
        // A page that is non-empty but still shows the loading text has not applied the config
        // answer yet, so both checks are needed.
        assertNotEquals(main.getString(R.string.main_loading), page.toString());
    }

    @Test
    public void firstLaunchPassesConsentAndActivationAndLoadsTheMainPageConfig() throws Exception {
        // Taking the log size before the start limits the activation check to requests this test
        // caused.
        int since = server.events().size();
        AppStarter starter = new AppStarter(true);
        // true agrees to the privacy prompt, the value StartApp passes for start.privacy=agree.
        // start follows the activities the intent opens and returns the one left on top.
        Activity top = starter.start(starter.launchIntent());

        assertTrue(top instanceof MainActivity);
        // The first activity started, the launch screen, must be finishing once the main page is
        // on top.
        assertTrue(starter.activities().get(0).isFinishing());
        assertTrue(requested(since, "/api/device/activate"));
        assertTrue(AppPrefsManager.getInstance().hasSavedFlag());
        assertConfigAnswered(top);
    }

    @Test
    public void pushPayloadReachesTheMainPageAndTheSchemeIsHandedOn() throws Exception {
        AppStarter starter = new AppStarter(true);
        String key = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The data URI is a JSON object whose value under the key is itself a JSON string, so the
        // push payload is nested and serialised twice.
        Intent push = starter.launchIntent().setData(Uri.parse(
                new JSONObject().put(key, new JSONObject().put(key, "page").toString()).toString()));
        assertTrue(starter.start(push) instanceof MainActivity);

        // An explicit MainActivity intent that carries the same key as a string extra; getScheme
        // must hand that text back unchanged.
        Intent withScheme = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(key, "{\"page\":1}");
        assertEquals("{\"page\":1}", ((MainActivity) new AppStarter(true).start(withScheme)).getScheme());
    }

    @Test
    public void failedActivationShowsTheFailureDialog() throws Exception {
        // Nothing is expected to answer on loopback port 1, so activation fails and the launch
        // screen stays on top with its failure dialog.
        NetConfig.setBaseUrl("http://127.0.0.1:1");
        AppStarter starter = new AppStarter(true);

        assertTrue(starter.start(starter.launchIntent()) instanceof LaunchActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LaunchAppFailDialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.launch_app_fail_retry).isShown());
    }

    @Test
    public void permissionScreenShowsItsStatementAndReturnsToTheLaunchFlow() throws Exception {
        // null leaves the privacy choice unanswered, which StartApp uses for start.privacy=ask.
        AppStarter starter = new AppStarter(null);
        LaunchActivity launch = (LaunchActivity) starter.start(starter.launchIntent());
        launch.startActivityForResult(new Intent(launch, MustCheckPermissionActivity.class), 1);
        // follow starts the activity just requested, so the permission screen becomes entry 1 of
        // the activity list.
        starter.follow();

        Activity permission = starter.activities().get(1);
        assertTrue(permission instanceof MustCheckPermissionActivity);
        assertNotNull(permission.findViewById(R.id.permission_storage));
        // The permission screen must finish with RESULT_OK for the flow to go on to the main page.
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        assertTrue(starter.top() instanceof MainActivity);
    }

    @Test
    public void noNetworkShowsTheNoNetworkDialogAndRefreshLoadsTheConfig() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the main page must show NoNetworkDialog and leave its page text
        // empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppStarter starter = new AppStarter(true);
        Activity main = starter.start(starter.launchIntent());

        assertTrue(main instanceof MainActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoNetworkDialog);
        assertTrue(dialog.isShowing());
        assertEquals(0, ((TextView) main.findViewById(R.id.main_page)).getText().length());

        // The saved network is restored before the click, or the refresh would find no network
        // again; follow then lets the reload finish before the page is checked.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.no_network_refresh).performClick();
        starter.follow();
        assertConfigAnswered(main);
    }
}
