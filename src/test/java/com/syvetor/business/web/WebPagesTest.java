/*
 * Drives the app's web activities under Robolectric against one local BackendServer shared by the
 * whole class, with PageScripts installed as a shadow. Each test opens a page, either through
 * Page.mainPage(server) or by building CommonWebViewActivity or CommonDialogWebViewActivity with
 * the page address under Page.KEY. It then calls the page's bridge methods through Page and checks
 * what the page posts, answers, shows or starts. Answers that arrive later are polled with
 * Page.await or Answers.await, and started intents are read with Page.nextStarted. The server
 * starts before the first test and stops after the last; after each test NetConfig's base URL is
 * set back to it.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.actionbarmenu.view.ActionBarMenuController;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.web.CommonDialogWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.support.api.SupportManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import unnamed.ApkDownloadManager;
import unnamed.DownloadHelper;
import unnamed.PrefStore;
import wendu.dsbridge.DWebView;


/** The app's web pages, started from the launcher against the back-end stand-in, and what their scripts ask of it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class WebPagesTest {

    /**
     * Shared by every test in the class: created in startServer and stopped in stopServer, so a
     * test must not stop it itself.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is already running, and its base URL prefixes every page address the
        // tests open.
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void pointAtServer() {
        // Runs after every test, so the next test reaches this server even if the last one pointed
        // NetConfig elsewhere.
        NetConfig.setBaseUrl(server.getBaseUrl());
    }

    @Test
    public void mainPageAndDialogPageAnswerTheirScriptsAndTheDialogPageCloses() throws Exception {
        Page main = Page.mainPage(server);
        // The first address the main page posts is its own entry page, /h5/main under the server's
        // base URL.
        assertEquals(server.getBaseUrl() + "/h5/main", main.posted().get(0));
        // getPheadString answers a JSON object as a string. Only a non-empty object is required
        // here, and its key count is reused below to compare the dialog page.
        JSONObject phead = new JSONObject(main.call("getPheadString", new JSONObject()));
        assertTrue(phead.length() > 0);
        // the main page answers the launch status (no scheme came with this start) and hears the page is ready
        assertEquals(List.of(""), main.callAsync("getLaunchStatus", new JSONObject()).list());
        View loading = main.activity().findViewById(com.syvetor.business.R.id.page_loading);
        // The loading view is visible after launch and only the cocosMainPageReady call below
        // hides it, by setting it to GONE.
        assertEquals(View.VISIBLE, loading.getVisibility());
        main.call("cocosMainPageReady", new JSONObject());
        assertEquals(View.GONE, loading.getVisibility());

        // The dialog activity reads its page address from the same Page.KEY extra that
        // CommonWebViewActivity uses.
        Intent dialogIntent = new Intent(main.activity(), CommonDialogWebViewActivity.class)
                .putExtra(Page.KEY, server.getBaseUrl() + "/h5/dialog");
        CommonDialogWebViewActivity dialog = Robolectric.buildActivity(CommonDialogWebViewActivity.class, dialogIntent).setup().get();
        Page page = new Page(dialog.findViewById(com.syvetor.web.R.id.dialog_webview));
        assertEquals(server.getBaseUrl() + "/h5/dialog", page.posted().get(0));
        // The dialog page must hand out a phead with as many keys as the main page's, so both
        // activities build it alike; the values are not compared.
        assertEquals(phead.length(), new JSONObject(page.call("getPheadString", new JSONObject())).length());
        page.call("close", new JSONObject());
        // A close call from the page finishes the dialog activity itself, not just the web view.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void dialogPageRetriedAfterATimeoutShowsThePageOnceItLoads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogWebViewActivity.class)
                .putExtra(Page.KEY, server.getBaseUrl() + "/h5/dialog");
        CommonDialogWebViewActivity dialog = Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
        WebView content = dialog.findViewById(com.syvetor.web.R.id.dialog_webview);
        // Idling the main looper for 31 seconds with no progress reported lets the dialog give up
        // on the load and show no_data_view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, dialog.findViewById(com.syvetor.web.R.id.no_data_view).getVisibility());

        dialog.findViewById(com.syvetor.business.R.id.web_error_retry).performClick();
        // After retry, progress 100 sent through the WebView's chrome client marks the load as
        // finished, and the web content becomes visible again.
        shadowOf(content).getWebChromeClient().onProgressChanged(content, 100);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void moreButtonOpensTheButtonsThePageSetLast() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(Page.KEY, server.getBaseUrl() + "/h5/page");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The page bridge lives on the DWebView inside the activity's QuanWebView, so Page wraps
        // that inner view.
        Page page = new Page((DWebView) ((QuanWebView) activity.findViewById(com.syvetor.web.R.id.web_quan_webview)).getWebView());
        // setActionButtons is called twice with moreType set and one type-2 button each time. Only
        // the second call's text may appear in the popup, so a later call replaces the earlier
        // buttons rather than adding to them.
        for (String name : new String[]{"first", "second"}) {
            page.call("setActionButtons", new JSONObject().put("moreType", true).put("buttons",
                    new JSONArray().put(new JSONObject().put("type", 2).put("text", name).put("javascript", name + "()"))));
        }
        ((LinearLayout) activity.findViewById(com.syvetor.web.R.id.web_action_buttons)).getChildAt(0).performClick();
        // The first child of web_action_buttons is the more button. Its click opens a PopupWindow,
        // and the first child of that window's content view is the first listed item.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("second", ((TextView) items.getChildAt(0)).getText().toString());
    }

    @Test
    public void menuMoreWindowShowsTheItemsOfTheLastBind() throws Exception {
        // A bare Activity with a LinearLayout as its content gives ActionBarMenuController a bar
        // to fill, with no web page involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        activity.setContentView(bar);
        ActionBarMenuController menu = new ActionBarMenuController(activity);
        // bindMenu takes the menu as a JSON string: an empty top-level items array and a header
        // holding one titled item. Binding twice must leave only the second title in the more
        // window.
        for (String name : new String[]{"first", "second"}) {
            menu.bindMenu(bar, new JSONObject().put("items", new JSONArray()).put("header", new JSONObject()
                    .put("items", new JSONArray().put(new JSONObject().put("title", name)))).toString());
        }
        // Clicking the first view the binding put into the bar opens the more window, read back as
        // the latest popup.
        bar.getChildAt(0).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("second", ((TextView) items.getChildAt(0)).getText().toString());
    }

    @Test
    public void shareIsAnsweredWithItsResult() throws Exception {
        Page main = Page.mainPage(server);
        // the platform is named by the hidden key the content stands under: none here, so the share fails
        Page.Answers answers = main.callAsync("share", Page.args(new JSONObject().put("webUrl", "https%3A%2F%2Fexample.com")));
        // The share is answered exactly once, and its failure is also shown to the user as a
        // toast.
        assertEquals(1, answers.list().size());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bindAndLoginAnswerThePageOnce() throws Exception {
        Page main = Page.mainPage(server);
        // WeChat is found by its hidden package name: not installed here, so the bind is refused
        assertEquals(1, main.callAsync("bind", Page.args(Page.KEY)).list().size());
        // login answers asynchronously. await(1) waits for the first answer, and the size check
        // afterwards shows that no second answer had arrived by then.
        Page.Answers login = main.callAsync("login", new JSONObject());
        login.await(1);
        assertEquals(1, login.list().size());
    }

    @Test
    public void rewardVideoAndFeedAdsReportToThePageThatLoadedThem() throws Exception {
        JSONArray reward = new JSONArray().put(Page.adItem("1101", 1));
        // Each position's config is served under the path the SDK asks for: web-reward gets one
        // item of position type 1 and web-feed one of type 6, both built by Page.adItem.
        server.putConfig("/0web-reward", new JSONObject().put("adConfig", reward));
        server.putConfig("/0web-feed", new JSONObject().put("adConfig", new JSONArray().put(Page.adItem("c806", 6))));
        Page main = Page.mainPage(server);

        // loadAdSdk is called twice for the same position, and each call's answer is awaited
        // before going on, so the second call is the page's latest.
        Page.Answers first = main.callAsync("loadAdSdk", Page.args("web-reward"));
        first.await(1);
        Page.Answers second = main.callAsync("loadAdSdk", Page.args("web-reward"));
        second.await(1);
        main.call("showAd", Page.args("web-reward"));
        // loaded, then shown, video finished, rewarded, reward finished, closed: to the page's latest call
        assertEquals(6, second.list().size());
        // The first call keeps only its load answer: nothing after the second load is routed to
        // it.
        assertEquals(1, first.list().size());

        // Feed ad status reaches the page as pushed scripts rather than answers, so the test
        // counts scripts before and after loadAdView.
        int pushed = main.scripts().size();
        main.call("loadAdView", Page.args("web-feed"));
        Page.await(() -> main.scripts().size() > pushed);
        assertTrue("the feed ad's status reaches the page", main.scripts().size() > pushed);
        // The feed ad is added as the first child of ad_container_view on the main activity. It
        // stays INVISIBLE after loading, and only showAdView and hideAdView toggle it.
        FeedAdContainerView overlay = main.activity().findViewById(com.syvetor.business.R.id.ad_container_view);
        ViewGroup ad = (ViewGroup) overlay.getChildAt(0);
        assertEquals(View.INVISIBLE, ad.getVisibility());
        main.call("showAdView", Page.args("web-feed"));
        assertEquals(View.VISIBLE, ad.getVisibility());
        main.call("hideAdView", Page.args("web-feed"));
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }

    @Test
    public void otherAppsTheBrowserAndMiniProgramsOpen() throws Exception {
        Page main = Page.mainPage(server);
        // Both packages are registered with the shadow package manager so that launchApp and
        // launchMini can find and start them.
        Page.installApp("com.example.other");
        Page.installApp("com.tencent.mm");

        // launchApp answers 1 and starts the named package. openByBrowser answers true and starts
        // an intent that carries the address as its data.
        assertEquals(Page.answer(1), main.callAsync("launchApp", Page.args("com.example.other")).list().get(0));
        assertEquals("com.example.other", Page.nextStarted().getComponent().getPackageName());
        assertEquals(Page.answer(true), main.callAsync("openByBrowser", Page.args("https://example.com/a")).list().get(0));
        assertEquals("https://example.com/a", Page.nextStarted().getDataString());
        // launchMini sends no answer; the check is only that the started intent targets the second
        // installed package.
        main.call("launchMini", Page.args("pages/index"));
        assertEquals("com.tencent.mm", Page.nextStarted().getComponent().getPackageName());
    }

    @Test
    public void notificationStateIsAnsweredAndItsSettingsOpen() throws Exception {
        Page main = Page.mainPage(server);
        // Notifications start enabled under Robolectric and are answered as 1. Once the shadow
        // NotificationManager turns them off, the answer becomes 0.
        assertEquals(Page.answer(1), main.callAsync("isNotificationEnabled", new JSONObject()).list().get(0));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(Page.answer(0), main.callAsync("isNotificationEnabled", new JSONObject()).list().get(0));
        // openNotification starts the system's per-app notification settings screen.
        main.call("openNotification", new JSONObject());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Page.nextStarted().getAction());
    }

    @Test
    public void apksFromThePageAreDownloaded() throws Exception {
        String apk = server.getBaseUrl() + "/game.apk";
        Page main = Page.mainPage(server);
        // a download link in the page goes to the system's download manager (asked for by its hidden name)
        AppStarter.serveUnderHiddenName(RuntimeEnvironment.getApplication(), Context.DOWNLOAD_SERVICE);
        // Calling the WebView's DownloadListener directly acts as the page following a download
        // link. A zero length and empty user agent and MIME type are enough to reach the download
        // manager.
        shadowOf(main.webView).getDownloadListener().onDownloadStart(apk, "", "attachment; filename=game.apk", "", 0);
        ShadowDownloadManager downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        // The request is enqueued off the calling thread, so the test polls until the shadow
        // DownloadManager has recorded it.
        Page.await(() -> downloads.getRequestCount() > 0);
        assertEquals(Uri.parse(apk), shadowOf(downloads.getRequest(0)).getUri());
        DownloadHelper.destroy();

        // a download the page follows: it is told when it starts and how it ends (the page's cache folder is named
        // by the hidden key its address stands under, so the address is the folder here and the file can't be made)
        server.putFile("/game.apk", new byte[50_000]);
        // downloadApkByProgressRate answers more than once: 0 first, when the download starts, and
        // -1 last, for the end that leaves no file.
        Page.Answers download = main.callAsync("downloadApkByProgressRate", Page.args(apk));
        Page.await(() -> download.list().size() > 1);
        assertEquals(Page.answer(0), download.list().get(0));
        assertEquals(Page.answer(-1), download.list().get(download.list().size() - 1));
        ApkDownloadManager.releaseInstance();
    }

    @Test
    public void enteringTheMainPageReportsItsVersionStage() throws Exception {
        Page main = Page.mainPage(server);
        // Events already logged are skipped, so only reports caused by enterMainPage are counted.
        int since = server.events().size();
        main.call("enterMainPage", new JSONObject());
        Page.await(() -> versionReports(since) > 0);
        // The check waits for at least one report, then requires exactly one: entering the main
        // page reports its stage once.
        assertEquals(1, versionReports(since));
    }

    @Test
    public void logoutFromThePageAsksFirstThenClearsTheSavedLogin() throws Exception {
        Page main = Page.mainPage(server);
        // a fresh process: no login has been opened, so the SDK holds no login session yet
        Field session = SupportManager.class.getDeclaredField("service");
        session.setAccessible(true);
        session.set(SupportManager.getInstance(), null);
        // A nonzero total is saved first so that the test can see logout set it back to 0.
        PrefStore.getInstance().setTotal(125);

        main.call("logout", new JSONObject());
        // logout first shows a confirmation dialog. The total is checked only after the confirm
        // button has been clicked and the dialog has closed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(com.telmeno.core.R.id.logout_confirm).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(0, PrefStore.getInstance().getTotal());
    }

    /** the version reports (-2: the main page) the back-end got since an event */
    private static int versionReports(int since) {
        int count = 0;
        // subList from since to the current size leaves out earlier events. Events with no body
        // are skipped, and optInt gives 0 for a missing version, so only bodies with version -2
        // are counted.
        for (JSONObject event : server.events().subList(since, server.events().size())) {
            JSONObject body = event.optJSONObject("body");
            if (body != null && body.optInt("version") == -2) {
                count++;
            }
        }
        return count;
    }
}
