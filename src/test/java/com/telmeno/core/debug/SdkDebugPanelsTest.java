package com.telmeno.core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.R;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.debugtools.DebugToolsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SDK's debug panels: check results (the checker's results and records, the version report, copying) and log switches. */
@RunWith(RobolectricTestRunner.class)
public class SdkDebugPanelsTest {

    @Before
    public void initUtils() {
        Utils.init(RuntimeEnvironment.getApplication()); // as the start does
    }

    @After
    public void allLogsOn() {
        LogSwitchManager.getInstance().setEnabledConfigs(LogConfigE.values()); // the switches are process-wide
    }

    @Test
    public void showsCheckResultsAndRecordsAndCopiesThem() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, "com.example.MissingActivity"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"android.permission.CAMERA", "android.permission.INTERNET"};
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new CheckResultPanel(host).show();
        ViewGroup list = open(app).findViewById(R.id.debug_tools_list);
        assertEquals(4, list.getChildCount());

        String checks = value(list, 0);
        assertTrue(checks, checks.contains("com.example.MissingActivity") && checks.contains("class missing"));
        assertTrue(checks, checks.contains(DebugToolsActivity.class.getName()) && checks.contains("found"));
        assertTrue(checks, checks.contains("android.permission.CAMERAdenied"));
        assertTrue(checks, checks.contains("android.permission.INTERNETgranted"));
        assertTrue(value(list, 1).startsWith("com.syvetor.vipgift\n"));
        assertTrue(value(list, 1).endsWith("targetSdkVersion 34"));
        assertTrue(value(list, 2).startsWith(Activity.class.getName()));
        String failures = value(list, 3);
        assertTrue(failures, failures.contains("com.example.MissingActivity") && failures.contains("CAMERA"));
        assertFalse(failures, failures.contains("found") || failures.contains("granted"));

        list.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(checks, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.debug_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logSwitchFlipsTheLogCategory() {
        Application app = RuntimeEnvironment.getApplication();
        new LogConfigDebugPanel(null).showPanel();
        ViewGroup list = open(app).findViewById(R.id.debug_tools_list);
        assertEquals(LogConfigE.values().length, list.getChildCount());
        assertEquals("USER_TAG\n" + LogConfigE.USER_TAG.getDesc(), ((TextView) list.getChildAt(0).findViewById(R.id.debug_item_title)).getText().toString());
        CompoundButton userTag = list.getChildAt(0).findViewById(R.id.debug_item_switch);
        assertTrue(userTag.isChecked());

        userTag.performClick();
        assertTrue(LogSwitchManager.getInstance().isDisabled(LogConfigE.USER_TAG.getValue()));
        userTag.performClick();
        assertFalse(LogSwitchManager.getInstance().isDisabled(LogConfigE.USER_TAG.getValue()));

        new LogConfigDebugPanel(null).showPanel();
        list = open(app).findViewById(R.id.debug_tools_list);
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.debug_item_switch)).isChecked());
    }

    private static DebugToolsActivity open(Application app) {
        return Robolectric.buildActivity(DebugToolsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String value(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.debug_item_value)).getText().toString();
    }
}
