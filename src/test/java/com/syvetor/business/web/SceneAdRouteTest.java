/*
 * In the running app, checks three things. SenceAdLaunchActivity hands its content to the router,
 * finishes, and has the main page opened above it. Actions the web page sends through
 * launchSceneSdkPage are held until cocosMainPageReady and then open their target. The support
 * service's withdraw and general-dialog launches reach their pages. One BackendServer serves the
 * whole class, and Page supplies the bridge calls and the argument wrapping.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.business.scenead.SenceAdLaunchActivity;
import com.syvetor.main.MainActivity;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.web.CommonDialogWebViewActivity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.support.functions.withdraw.WithdrawActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scene-ad pages and action routing from the running app. Action names and keys are hidden (empty here): no action
 * name can equal the empty name and be non-empty too, so the chain's handlers never match; what an action can do is
 * its content's "open the main page" flag, read under the one hidden key.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAdRouteTest {

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** an action whose content asks for the SDK config's main page */
    private static JSONObject openMainAction() throws Exception {
        // Nests args twice, as {KEY: {KEY: true}}: the outer level is the call's arguments, the
        // inner one the action's content.
        return Page.args(Page.args(true));
    }

    @Test
    public void sceneAdPageHandsItsTypeAndParamToTheRouterAndCloses() throws Exception {
        AppStarter starter = new AppStarter(true);
        starter.start(starter.launchIntent());
        // type and param are injected from one hidden extra name: the param wins
        starter.start(new Intent(app, SenceAdLaunchActivity.class).putExtra(Page.KEY, Page.args(true).toString()));
        // The scene-ad page sits second from the top and is already finishing, with the main page
        // it opened above it.
        int pages = starter.activities().size();
        assertTrue(starter.activities().get(pages - 2) instanceof SenceAdLaunchActivity);
        assertTrue(starter.activities().get(pages - 2).isFinishing());
        assertTrue(starter.activities().get(pages - 1) instanceof MainActivity);
    }

    @Test
    public void actionsFromThePageWaitForItThenOpenTheirTargetsAndTheWithdrawAndDialogPagesOpen() throws Exception {
        Page main = Page.mainPage(server);
        // Drops the intents the start queued, so the checks below see only what the actions start.
        shadowOf(app).clearNextStartedActivities();
        main.call("launchSceneSdkPage", openMainAction());
        // Before the page has reported ready, the action starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        main.call("cocosMainPageReady", new JSONObject());
        // Reporting ready releases the held action, which starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // once the page is ready, an action opens at once
        main.call("launchSceneSdkPage", openMainAction());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // what the withdraw and general-dialog handlers call
        ISupportService support = ServiceLocator.getService(ISupportService.class);
        support.launchWithdrawActivity(app);
        Intent withdraw = shadowOf(app).getNextStartedActivity();
        // resolveActivity checks which activity the intent would open, whether or not it names its
        // class.
        assertEquals(WithdrawActivity.class.getName(), app.getPackageManager().resolveActivity(withdraw, 0).activityInfo.name);
        ViewGroup page = Robolectric.buildActivity(WithdrawActivity.class, withdraw).setup().get().findViewById(android.R.id.content);
        // The withdraw page's first content child is a TextView showing route_withdraw_title.
        assertEquals(app.getString(com.syvetor.business.R.string.route_withdraw_title), ((TextView) page.getChildAt(0)).getText().toString());
        support.LaunchGeneralDialog(app, 0, server.getBaseUrl() + "/h5/dialog", new SceneAdPath("scene", "page"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonDialogWebViewActivity.class.getName(), dialog.getComponent().getClassName());
        // The URL given to LaunchGeneralDialog is passed on unchanged under KEY_URL.
        assertEquals(server.getBaseUrl() + "/h5/dialog", dialog.getStringExtra(CommonDialogWebViewActivity.KEY_URL));
    }
}
