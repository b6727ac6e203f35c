/*
 * Robolectric tests of the SDK's debug panels, each opened through the DebugToolsActivity that a
 * panel's show starts from the application. The check panel is driven by a package manager set up
 * with one declared activity that has no class and two requested permissions, only one of them
 * granted. The test then reads its four rows and copies one row to the clipboard. The log panel's
 * switch is flipped and read back through LogSwitchManager. The ad test rows run a splash, a feed
 * and a reward test against configs stored on a local BackendServer. The helpers type into edit
 * dialogs and poll the main looper until the server's asynchronous answers have landed.
 */
package com.telmeno.core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.syvetor.server.BackendServer;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.adcore.core.SceneAdSdkParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.debugtools.DebugToolsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.BaiduRewardVideoLoader;
import unnamed.BaiduSplashAdapter;

/** The SDK's debug panels: check results (the checker's results and records, the version report, copying), log switches, ad tests. */
@RunWith(RobolectricTestRunner.class)
public class SdkDebugPanelsTest {

    @Before
    public void initUtils() {
        // Without this init, the utilities the panels use have no context.
        Utils.init(RuntimeEnvironment.getApplication()); // as the start does
    }

    @After
    public void allLogsOn() {
        // The log test flips USER_TAG and the switch state lives for the whole process, so
        // re-enabling every category keeps the tests independent of their order.
        LogSwitchManager.getInstance().setEnabledConfigs(LogConfigE.values()); // the switches are process-wide
    }

    @Test
    public void showsCheckResultsAndRecordsAndCopiesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // A declared activity whose class does not exist yields the "class missing" result, while
        // DebugToolsActivity, which is present, yields "found".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, "com.example.MissingActivity"));
        // Requesting CAMERA and INTERNET but granting only INTERNET gives exactly one denied and
        // one granted permission line.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{"android.permission.CAMERA", "android.permission.INTERNET"};
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new CheckResultPanel(host).show();
        // The panel's show starts the tool from the application; open builds it from that started
        // intent.
        ViewGroup list = open(app).findViewById(R.id.debug_tools_list);
        assertEquals(4, list.getChildCount());

        String checks = value(list, 0);
        assertTrue(checks, checks.contains("com.example.MissingActivity") && checks.contains("class missing"));
        assertTrue(checks, checks.contains(DebugToolsActivity.class.getName()) && checks.contains("found"));
        // The permission name and its result are joined with no separator, so the check matches
        // the joined text.
        assertTrue(checks, checks.contains("android.permission.CAMERAdenied"));
        assertTrue(checks, checks.contains("android.permission.INTERNETgranted"));
        assertTrue(value(list, 1).startsWith("com.syvetor.vipgift\n"));
        assertTrue(value(list, 1).endsWith("targetSdkVersion 34"));
        assertTrue(value(list, 2).startsWith(Activity.class.getName()));
        String failures = value(list, 3);
        assertTrue(failures, failures.contains("com.example.MissingActivity") && failures.contains("CAMERA"));
        // Row 3 lists only the failures: the missing class and the denied permission, with no
        // passing entry.
        assertFalse(failures, failures.contains("found") || failures.contains("granted"));

        // Clicking a row copies its value text as it is and shows the debug_copied toast.
        list.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(checks, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.debug_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logSwitchFlipsTheLogCategory() {
        Application app = RuntimeEnvironment.getApplication();
        // A null argument is accepted here because showPanel starts the tool from the application.
        new LogConfigDebugPanel(null).showPanel();
        ViewGroup list = open(app).findViewById(R.id.debug_tools_list);
        // There is one row per LogConfigE value, in enum order, titled with the name, a newline,
        // and the description.
        assertEquals(LogConfigE.values().length, list.getChildCount());
        assertEquals("USER_TAG\n" + LogConfigE.USER_TAG.getDesc(), ((TextView) list.getChildAt(0).findViewById(R.id.debug_item_title)).getText().toString());
        CompoundButton userTag = list.getChildAt(0).findViewById(R.id.debug_item_switch);
        // The switch starts checked because the @After method re-enables every category.
        assertTrue(userTag.isChecked());

        userTag.performClick();
        assertTrue(LogSwitchManager.getInstance().isDisabled(LogConfigE.USER_TAG.getValue()));
        userTag.performClick();
        assertFalse(LogSwitchManager.getInstance().isDisabled(LogConfigE.USER_TAG.getValue()));

        // The reopened panel reads each switch's state from LogSwitchManager, not from the earlier
        // views.
        new LogConfigDebugPanel(null).showPanel();
        list = open(app).findViewById(R.id.debug_tools_list);
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.debug_item_switch)).isChecked());
    }

    @Test
    public void adTestsLoadAndShowThroughAdWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server pick a free port.
        BackendServer server = BackendServer.start(0);
        try {
            NetConfig.setBaseUrl(server.getBaseUrl());
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            // Product "1001" and channel "c1" make up the config path prefix "/1001c1" that serve
            // stores under.
            SceneAdSdk.init(app, SceneAdSdkParams.builder().productId("1001").channel("c1").build());
            // Registers the source names that the served configs name, each with the factory that
            // builds its loader.
            AdSourceRegistry.getInstance().register(new AdSource("baidu", BaiduSplashAdapter::new));
            AdSourceRegistry.getInstance().register(new AdSource("baidu_reward", BaiduRewardVideoLoader::new));
            serve(server, "splash", "baidu", "7001");
            serve(server, "reward", "baidu_reward", "7002");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new DebugMenuBuilder(host).show();
            DebugToolsActivity panel = open(app);
            ViewGroup list = panel.findViewById(R.id.debug_tools_list);

            // Row 0 takes a position name and starts SplashTestActivity for it from the panel.
            enter(list.getChildAt(0), "splash");
            Intent splash = shadowOf(panel).getNextStartedActivity();
            assertEquals(SplashTestActivity.class.getName(), splash.getComponent().getClassName());
            ViewGroup container = (ViewGroup) Robolectric.buildActivity(SplashTestActivity.class, splash).setup().get()
                    .findViewById(android.R.id.content);
            // The wait ends once the content's first child has gained a child, that is, once the
            // loaded ad's view has been attached.
            await(() -> ((ViewGroup) container.getChildAt(0)).getChildCount() > 0);

            enter(list.getChildAt(1), "splash");
            // Row 1 starts FeedTestDialogActivity from the host activity rather than from the
            // panel.
            assertEquals(FeedTestDialogActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

            // Row 3 stays empty until a reward test has run; it is then filled with the source
            // name and adId, "baidu_reward 7002".
            assertEquals("", value(list, 3));
            enter(list.getChildAt(2), "reward");
            await(() -> !value(list, 3).isEmpty());
            assertTrue(value(list, 3), value(list, 3).startsWith("baidu_reward 7002"));
        } finally {
            server.stop();
        }
    }

    private static void serve(BackendServer server, String position, String source, String adId) throws Exception {
        // Each position gets one source with priority 1 and a bestWaiting of 1000.
        server.putConfig("/1001c1" + position, new JSONObject().put("adConfig", new JSONArray().put(new JSONObject()
                .put("sourceType", source).put("adId", adId).put("priority", 1).put("bestWaiting", 1000))));
    }

    /**
     * Opens the row's edit dialog, types the text, confirms it, then idles the looper so work
     * posted by the confirm runs before the caller reads the result.
     */
    private static void enter(View editRow, String text) {
        editRow.findViewById(R.id.debug_item_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Condition {
        boolean met();
    }

    /** runs the main looper until the condition holds (the back-end stand-in answers on its own thread) */
    private static void await(Condition condition) throws InterruptedException {
        // Each turn sleeps and then advances the looper's clock by 10 ms, so delayed posts such as
        // load timeouts can fire; after 10 seconds of wall time the final assert fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.met());
    }

    private static DebugToolsActivity open(Application app) {
        // Builds the activity from the last intent started from the application, so a panel must
        // have been shown first.
        return Robolectric.buildActivity(DebugToolsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String value(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.debug_item_value)).getText().toString();
    }
}
