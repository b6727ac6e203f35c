/*
 * Checks the debug entrances on the main page after a full app start. Before each test, AppStarter
 * starts the app with privacy agreed and waits for the launch's background upload. The tools are
 * then reached either by long-pressing the title and entering the password, or by clicking the
 * debug row under the title. Helpers click a row, follow the app until it is quiet, and return the
 * list of whichever activity is now on top, so pages chain as openPage(openPage(...)). Tests copy
 * info values, toggle log switches, switch environments, edit an override and run ad tests, whose
 * requests are read back from the server's events.
 */
package com.syvetor.main.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.MainThreadRunner;

/** The debug jobs from the main page: the title's long press behind the password, and the debug row under the title. */
@RunWith(RobolectricTestRunner.class)
public class DebugEntranceTest {

    private static BackendServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh starter and main activity for each test, made in startApp.
     */
    private AppStarter starter;
    private Activity main;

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
        // Set before the start so the app's first requests already reach this class's server.
        NetConfig.setBaseUrl(server.getBaseUrl());
        // true makes the starter press the agree button of the privacy dialog whenever it shows.
        starter = new AppStarter(true);
        main = starter.start(starter.launchIntent());
        // the launch's ecpm upload (on the app's task thread) ends by setting a flag under a hidden key of the
        // preferences that here is also the key of the saved user, which the info page reads (README): it is let
        // end, and its flag taken away
        CountDownLatch drained = new CountDownLatch(1);
        // A countDown queued on the same task thread runs only after the work queued before it, so
        // the latch opening means the upload has ended. Ten seconds bound the wait.
        MainThreadRunner.runInBackground(drained::countDown);
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        // Removes the flag under the key ByteDecoder gives for these arrays, so the info page
        // reads the saved user without it.
        PreferenceHelper.getSecondaryPrefs(app).remove(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @After
    public void allLogsOn() {
        // Re-enables every log category after each test, so a switch a test left off cannot leak
        // into later tests in the process.
        LogSwitchManager.getInstance().setEnabledConfigs(LogConfigE.values()); // the switches are process-wide
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensThePanel() throws Exception {
        PasswordDialog dialog = longPressTitle();
        enterPassword(dialog, "wrong");
        // A wrong password shows the wrong-password toast and starts nothing, so the main activity
        // stays on top.
        assertEquals(main.getString(R.string.debug_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(main, starter.top());

        enterPassword(dialog, main.getString(R.string.debug_password));
        assertFalse(dialog.isShowing());
        // the index page (the app's info) and the link to the ids panel
        assertEquals(2, list().getChildCount());
    }

    @Test
    public void copiesAnInfoItem() throws Exception {
        // Row 8 of the info page is the device id, which AppStarter put into the secure settings
        // as start-device. Clicking it copies that value to the clipboard.
        ViewGroup info = openPage(passwordPanel(), 0);
        View deviceId = info.getChildAt(8);
        assertEquals("start-device", value(deviceId));
        deviceId.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("start-device", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logSwitchFromTheEntranceTurnsTheCategoryOffAndOn() throws Exception {
        ViewGroup switches = openPage(sdkTools(), 0);
        // The switches page has one row per LogConfigE in declaration order, so a category's row
        // is found by its ordinal.
        CompoundButton adLoad = switches.getChildAt(LogConfigE.AD_LOAD.ordinal()).findViewById(com.telmeno.core.R.id.debug_item_switch);
        assertTrue(adLoad.isChecked());
        adLoad.performClick();
        // Switching it off marks the category disabled in the process-wide manager, looked up by
        // the category's value and not its ordinal.
        assertTrue(LogSwitchManager.getInstance().isDisabled(LogConfigE.AD_LOAD.getValue()));
        adLoad.performClick(); // back on: the saved set outlives the test in the process-wide store
        assertFalse(LogSwitchManager.getInstance().isDisabled(LogConfigE.AD_LOAD.getValue()));
    }

    @Test
    public void environmentSwitchClearsTheDataAndRestarts() throws Exception {
        View environment = openPage(debugTools(), 0).getChildAt(0);
        // The row's value must end with a newline and the current base URL. The value itself is
        // passed as the failure message so a mismatch shows it.
        assertTrue(value(environment), value(environment).endsWith("\n" + server.getBaseUrl()));
        PreferenceHelper prefs = PreferenceHelper.getDefaultPrefs(app);
        prefs.putString("before-switch", "kept?");
        prefs.commit();

        environment.performClick();
        // Choosing the first environment clears the default preferences, so the key written just
        // before reads back as null.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(null, PreferenceHelper.getDefaultPrefs(app).getString("before-switch", null));
        // 2 s later the process restarts (not followed: the restart page ends the JVM)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void editedOverrideIsRead() throws Exception {
        ViewGroup settings = openPage(debugTools(), 5);
        View adOrder = settings.getChildAt(8);
        // A non-number is refused and the saved int stays 0. Then 42 shows in the row and is saved
        // as the int 42.
        enter(adOrder, "x");
        assertEquals(0, AppPrefsManager.getInstance().getSavedInt());
        enter(adOrder, "42");
        assertEquals("42", value(adOrder));
        assertEquals(42, AppPrefsManager.getInstance().getSavedInt());
        // the tools opened again: their index page reads it
        starter.top().finish();
        starter.top().finish();
        assertEquals("42", value(openPage(debugTools(), 2).getChildAt(4)));
    }

    @Test
    public void adTestLoadsAndShowsThePositionThroughAdWorker() throws Exception {
        // The reward config is served under /0debug-reward before the position name is entered in
        // the first row of page 1.
        server.putConfig("/0debug-reward", new JSONObject().put("adConfig", new JSONArray().put(new JSONObject()
                .put("sourceType", "").put("adId", "1101").put("adType", 1).put("priority", 1).put("bestWaiting", 3000))));
        int since = server.events().size();
        enter(openPage(debugTools(), 1).getChildAt(0), "debug-reward");
        starter.follow();
        assertTrue(paths(since).contains("/0debug-reward"));
        JSONObject shown = null;
        for (JSONObject event : server.events().subList(since, server.events().size())) {
            JSONObject body = event.optJSONObject("body");
            // The last matching event wins: its body names the position as event and has
            // actionType 0. If none matches, shown stays null and the assertion below fails on it.
            if (body != null && "debug-reward".equals(body.optString("event")) && body.optInt("actionType", -1) == 0) {
                shown = body; // AdWorker's show event: the position and the ad id
            }
        }
        assertEquals("1101", shown.optString("sceneName"));
    }

    @Test
    public void opensTheAdShowPageWithItsFeedAds() throws Exception {
        // the page's two ad specs write their fields under one hidden key: the last value (150, 300) is the position
        server.putConfig("/0150", new JSONObject().put("adConfig", new JSONArray().put(new JSONObject()
                .put("sourceType", "").put("adId", "c806").put("adType", 6).put("priority", 1).put("bestWaiting", 3000))));
        // Row 3 of the UI tests page holds the button that opens DebugAdShowActivity. Its requests
        // for /0150 and /0300 are looked for among the new events.
        ViewGroup uiTests = openPage(debugTools(), 4);
        int since = server.events().size();
        uiTests.getChildAt(3).findViewById(com.telmeno.core.R.id.debug_item_button).performClick();
        starter.follow();
        DebugAdShowActivity page = (DebugAdShowActivity) starter.top();
        assertTrue(paths(since).containsAll(Arrays.asList("/0150", "/0300")));
        // the served one is loaded into the page's ad container
        assertEquals(1, page.getFeedAdContainer().getChildCount());
    }

    /**
     * Collects the path of every server event from index since on, in arrival order. An event
     * without a path gives an empty string through optString.
     */
    private static List<String> paths(int since) {
        List<String> paths = new ArrayList<>();
        for (JSONObject event : server.events().subList(since, server.events().size())) {
            paths.add(event.optString("path"));
        }
        return paths;
    }

    private PasswordDialog longPressTitle() {
        // Idling the main looper runs what the long press queued, so the password dialog is the
        // latest dialog when it is read.
        main.findViewById(R.id.main_title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PasswordDialog) ShadowDialog.getLatestDialog();
    }

    private void enterPassword(PasswordDialog dialog, String password) throws Exception {
        ((EditText) dialog.findViewById(R.id.debug_password_input)).setText(password);
        // follow lets the app start and settle whatever the right password opens. After a wrong
        // one, nothing new starts.
        dialog.findViewById(R.id.debug_password_ok).performClick();
        starter.follow();
    }

    /** the panel the password opens: the index page and the link to the ids panel */
    private ViewGroup passwordPanel() throws Exception {
        enterPassword(longPressTitle(), main.getString(R.string.debug_password));
        return list();
    }

    /** the SDK's tools, two links on from the password's panel */
    private ViewGroup sdkTools() throws Exception {
        // Opens row 1 of the password panel, then row 1 of the page that opens.
        return openPage(openPage(passwordPanel(), 1), 1);
    }

    /** the full debug tools, from the debug row under the title */
    private ViewGroup debugTools() throws Exception {
        // The debug row must be the second child of the title's parent. The instanceof check fails
        // early if the layout puts something else there.
        ViewGroup page = (ViewGroup) main.findViewById(R.id.main_title).getParent();
        assertTrue(page.getChildAt(1) instanceof DebugItem);
        page.getChildAt(1).performClick();
        starter.follow();
        return list();
    }

    /** clicks a page's row in the tools' list: opens its items, or runs its link */
    private ViewGroup openPage(ViewGroup pages, int index) throws Exception {
        // Each click is followed to quiet, so the list returned belongs to the page just opened,
        // or to the unchanged top activity when the row only runs a link.
        pages.getChildAt(index).performClick();
        starter.follow();
        return list();
    }

    private ViewGroup list() {
        // Read from whichever activity is now on top. It is null if that activity has no tools
        // list.
        return starter.top().findViewById(com.telmeno.core.R.id.debug_tools_list);
    }

    private static void enter(View editRow, String text) {
        // The row's button opens an AlertDialog whose view is the EditText. The text is set and
        // confirmed with the positive button, then the looper is idled so the value is applied
        // before returning.
        editRow.findViewById(com.telmeno.core.R.id.debug_item_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String value(View row) {
        // Reads the value text shown in a tools row, which is how the tests check what a row
        // currently holds.
        return ((TextView) row.findViewById(com.telmeno.core.R.id.debug_item_value)).getText().toString();
    }
}
