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
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.debugtools.DebugToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The check-result panel: the checker's results and records, the version report, and copying a result. */
@RunWith(RobolectricTestRunner.class)
public class CheckResultPanelTest {

    @Test
    public void showsCheckResultsAndRecordsAndCopiesThem() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, "com.example.MissingActivity"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"android.permission.CAMERA", "android.permission.INTERNET"};
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new CheckResultPanel(host).show();
        DebugToolsActivity panel = Robolectric.buildActivity(DebugToolsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup list = panel.findViewById(R.id.debug_tools_list);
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

    private static String value(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.debug_item_value)).getText().toString();
    }
}
