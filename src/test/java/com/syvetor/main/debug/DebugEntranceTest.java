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

import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.debugtools.DebugToolsActivity;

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

/** The debug jobs from the main page: the title's long press behind the password, and the debug row under the title. */
@RunWith(RobolectricTestRunner.class)
public class DebugEntranceTest {

    private static BackendServer server;

    private final Application app = RuntimeEnvironment.getApplication();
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
        NetConfig.setBaseUrl(server.getBaseUrl());
        starter = new AppStarter(true);
        main = starter.start(starter.launchIntent());
    }

    @After
    public void allLogsOn() {
        LogSwitchManager.getInstance().setEnabledConfigs(LogConfigE.values()); // the switches are process-wide
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensThePanel() throws Exception {
        PasswordDialog dialog = longPressTitle();
        enterPassword(dialog, "wrong");
        assertEquals(main.getString(R.string.debug_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(main, starter.top());

        enterPassword(dialog, main.getString(R.string.debug_password));
        assertFalse(dialog.isShowing());
        // the index page (the app's info) and the link to the ids panel
        assertEquals(2, list().getChildCount());
    }

    @Test
    public void copiesAnInfoItem() throws Exception {
        ViewGroup info = openPage(passwordPanel(), 0);
        View deviceId = info.getChildAt(8);
        assertEquals("start-device", value(deviceId));
        deviceId.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("start-device", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logSwitchFromTheEntranceTurnsTheCategoryOff() throws Exception {
        ViewGroup switches = openPage(sdkTools(), 0);
        CompoundButton adLoad = switches.getChildAt(LogConfigE.AD_LOAD.ordinal()).findViewById(com.telmeno.core.R.id.debug_item_switch);
        assertTrue(adLoad.isChecked());
        adLoad.performClick();
        assertTrue(LogSwitchManager.getInstance().isDisabled(LogConfigE.AD_LOAD.getValue()));
    }

    @Test
    public void showsCheckResults() throws Exception {
        ViewGroup results = openPage(sdkTools(), 4);
        assertEquals(4, results.getChildCount());
        String checks = value(results.getChildAt(0));
        assertTrue(checks, checks.contains(DebugToolsActivity.class.getName()));
    }

    private PasswordDialog longPressTitle() {
        main.findViewById(R.id.main_title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PasswordDialog) ShadowDialog.getLatestDialog();
    }

    private void enterPassword(PasswordDialog dialog, String password) throws Exception {
        ((EditText) dialog.findViewById(R.id.debug_password_input)).setText(password);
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
        return openPage(openPage(passwordPanel(), 1), 1);
    }

    /** the full debug tools, from the debug row under the title */
    private ViewGroup debugTools() throws Exception {
        ViewGroup page = (ViewGroup) main.findViewById(R.id.main_title).getParent();
        assertTrue(page.getChildAt(1) instanceof DebugItem);
        page.getChildAt(1).performClick();
        starter.follow();
        return list();
    }

    /** clicks a page's row in the tools' list: opens its items, or runs its link */
    private ViewGroup openPage(ViewGroup pages, int index) throws Exception {
        pages.getChildAt(index).performClick();
        starter.follow();
        return list();
    }

    private ViewGroup list() {
        return starter.top().findViewById(com.telmeno.core.R.id.debug_tools_list);
    }

    private static void enter(View editRow, String text) {
        editRow.findViewById(com.telmeno.core.R.id.debug_item_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String value(View row) {
        return ((TextView) row.findViewById(com.telmeno.core.R.id.debug_item_value)).getText().toString();
    }
}
