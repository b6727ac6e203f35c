/*
 * Exercises the share page and the WeChat pay helper inside the app as AppStarter starts it. One
 * BackendServer serves the whole class and is started and stopped once. Each test gets a fresh
 * start of MainActivity. Apps count as installed only once they are added to Robolectric's package
 * manager shadow. Pay results are gathered in the results list in callback order, so asserts index
 * into it by call.
 */
package com.syvetor.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Pair;

import com.syvetor.business.R;
import com.syvetor.business.pay.AppWXPayBean;
import com.syvetor.business.pay.PayEvent;
import com.syvetor.business.pay.WxPayHelper;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.syvetor.main.MainActivity;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;
import com.syvetor.vipgift.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Share and WeChat pay, from the running app, against the Umeng share and WeChat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SharePayJobsTest {

    private static final String QQ = "com.tencent.mobileqq";
    private static final String WECHAT = "com.tencent.mm";

    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private AppStarter starter;
    private MainActivity main;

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
        starter = new AppStarter(true);
        main = (MainActivity) starter.start(starter.launchIntent());
    }

    /**
     * Only a package entry is added, which is enough for lookups by package name to find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** the share page as the web page opens it: the share JSON under the page's (hidden) extra name */
    private ShareActivity openSharePage() throws Exception {
        // webUrl is given still percent-encoded, in the form the web page passes it.
        String page = new JSONObject().put("webUrl", "https%3A%2F%2Fexample.com%2Fa").put("title", "标题")
                .put("content", "描述").toString();
        return (ShareActivity) starter.start(new Intent(app, ShareActivity.class)
                .putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), page));
    }

    @Test
    public void sharePageSendsToAnInstalledPlatformAndClosesWhenCancelled() throws Exception {
        install(QQ);
        ShareActivity share = openSharePage();

        share.findViewById(R.id.qqLayout).performClick();
        // Clicking an installed platform starts an ACTION_SEND intent aimed at that platform's
        // package.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(QQ, sent.getPackage());

        // Weibo isn't installed: the stand-in answers with an error, nothing is sent
        share.findViewById(R.id.sinaLayout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Tapping the backdrop layout cancels the share, which finishes the activity.
        share.findViewById(R.id.shareBgLayout).performClick();
        assertTrue(share.isFinishing());
    }

    /**
     * Filled by pay callbacks in arrival order. JUnit makes a new instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<Pair<Integer, String>> results = new ArrayList<>();

    private void pay() throws Exception {
        WxPayHelper.pay(main, new AppWXPayBean(), results::add);
        // Results are read only after follow() returns, once the pages the pay started have run.
        starter.follow();
    }

    @Test
    public void weChatPayIsAnsweredUnpaidUnlessATestSaysPaid() throws Exception {
        install(WECHAT);
        pay();
        // With WeChat installed and no answer set, the pay comes back as CANCEL. The pay entry
        // page was the last activity started, and the main page is back on top.
        assertEquals(PayEvent.ResultCode.CANCEL, (int) results.get(0).first);
        assertTrue(starter.activities().get(starter.activities().size() - 1) instanceof WXPayEntryActivity);
        assertTrue(starter.top() instanceof MainActivity);

        // With errCode 0 as the next answer, the helper reports SUCCESS.
        WXAPIFactory.answerNextPayForTest(0);
        pay();
        assertEquals(PayEvent.ResultCode.SUCCESS, (int) results.get(1).first);

        // a made-up answer sent to the exported pay page, while a pay waits, pays nothing
        WxPayManager.getInstance().setCallback(results::add);
        main.startActivity(new Intent(main, WXPayEntryActivity.class).putExtra("wxapi.type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("wxapi.errCode", 0).putExtra("wxapi.answerId", "made-up"));
        starter.follow();
        assertEquals(2, results.size());
    }

    @Test
    public void weChatPayWithoutWeChatTellsTheCaller() throws Exception {
        // No WeChat package is installed in this test, so the helper reports ERROR and the main
        // page stays on top.
        pay();
        assertEquals(PayEvent.ResultCode.ERROR, (int) results.get(0).first);
        assertTrue(starter.top() instanceof MainActivity);
    }
}
