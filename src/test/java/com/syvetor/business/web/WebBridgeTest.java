/*
 * Exercises the main page's script bridge through Page. Each test opens the main page against a
 * BackendServer shared by the whole class, calls a bridge method by name with Page.args, and then
 * checks the device side the call touched: the clipboard, the preferences, the picture folder, the
 * vibrator or the account. Synchronous calls return their answer as a string. callAsync collects
 * the answers sent back to the page, and tests read them with list or wait for them with await.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.util.Base64;

import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import unnamed.QuickLZ;
import unnamed.ServiceRouter;
import unnamed.StoragePaths;

/** The bridge's device services, called by the main page's script in the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class WebBridgeTest {

    /**
     * Set once in startServer and stopped in stopServer, so every test in the class talks to the
     * same server.
     */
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

    @After
    public void pointAtServer() {
        // Runs after each test so that the next test starts with the base URL aimed at this
        // class's server, whatever the previous test or the app changed.
        NetConfig.setBaseUrl(server.getBaseUrl());
    }

    @Test
    public void clipboardTextGoesInAndComesBack() throws Exception {
        Page main = Page.mainPage(server);
        // Registers the clipboard on the activity's base context under the name the bridge asks
        // for, so that copyToClipboard reaches a real ClipboardManager.
        AppStarter.serveUnderHiddenName(main.activity(), Context.CLIPBOARD_SERVICE);
        main.call("copyToClipboard", Page.args("invite-42"));
        assertEquals("invite-42", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // getClipboardText answers asynchronously, and its first answer must equal Page.answer of
        // the copied text.
        assertEquals(Page.answer("invite-42"), main.callAsync("getClipboardText", new JSONObject()).list().get(0));
    }

    @Test
    public void storageKeepsAndRemovesAPagesItem() throws Exception {
        Page main = Page.mainPage(server);
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        // key and value stand under the one hidden key: the page stores "level-3" under its own name
        assertEquals("true", main.call("setItem", Page.args("level-3")));
        // Reads the value straight from PreferenceHelper under Page.KEY followed by the item name,
        // which checks the real storage key and not only the bridge's own getItem.
        assertEquals("level-3", prefs.getString(Page.KEY + "level-3", null));
        assertEquals("level-3", main.call("getItem", Page.args("level-3")));
        main.call("removeItem", Page.args("level-3"));
        // After removeItem the same key reads as null, the default passed in, so the entry is
        // really gone.
        assertNull(prefs.getString(Page.KEY + "level-3", null));
    }

    @Test
    public void aPictureFromThePageIsSaved() throws Exception {
        Page main = Page.mainPage(server);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 ARGB bitmap compressed to PNG gives a small valid image, which is sent to the
        // bridge as one unwrapped Base64 line.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String picture = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        assertEquals(Page.answer(1), main.callAsync("saveBase64Picture", Page.args(picture)).await(1).get(0));
        // Exactly one non-empty file in StoragePaths.pictureDir shows the picture was written. If
        // the folder is missing, listFiles gives null and the test fails.
        File[] saved = new File(StoragePaths.pictureDir).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void dataIsCompressedWithItsTimeAndTheDeviceVibrates() throws Exception {
        Page main = Page.mainPage(server);
        // The time is taken before the call, so the packed time must be at least this value.
        // Equality is allowed because both may fall in the same millisecond.
        long before = System.currentTimeMillis();
        String packed = main.call("saveDateForCompress", Page.args("score"));
        // Unpacks the answer in the reverse order of its packing: first unwrapped Base64, then
        // QuickLZ, then UTF-8 JSON.
        byte[] json = QuickLZ.decompress(Base64.decode(packed, Base64.NO_WRAP));
        // the time stands under the same hidden key as the page's data
        assertTrue(new JSONObject(new String(json, StandardCharsets.UTF_8)).getLong(Page.KEY) >= before);

        // The vibrator is registered on the application context before vibrate is called, so the
        // bridge finds it under the name it asks for.
        AppStarter.serveUnderHiddenName(app, Context.VIBRATOR_SERVICE);
        main.call("vibrate", Page.args(300));
        // Robolectric's shadow vibrator records the duration of the last vibration, which must be
        // the 300 ms that was passed in.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void deviceAndUserInfoAreAnswered() throws Exception {
        // A saved login is written into the secondary preferences only when the account service
        // has no user yet, so that userInfo has someone to report. The commit finishes before the
        // page opens.
        if (ServiceRouter.getInstance().getAccountService().getUserInfo() == null) {
            // a user signed in before: kept under its hidden name
            PreferenceHelper saved = PreferenceHelper.getSecondaryPrefs(app);
            saved.putString(Page.KEY, new JSONObject().put("userId", "u-7").put("accessToken", "t-7").toString());
            saved.commit();
        }
        Page main = Page.mainPage(server);
        JSONObject phead = new JSONObject(main.call("getPheadString", new JSONObject()));
        assertTrue(phead.length() > 0);
        JSONObject user = new JSONObject(main.call("userInfo", new JSONObject()));
        // The answered userId must match what the account service reports now, whichever way it
        // got its user.
        assertEquals(ServiceRouter.getInstance().getAccountService().getUserId(), user.getString("userId"));
        // The network-state answer is checked only for holding a field under Page.KEY; its value
        // is not examined.
        assertTrue(new JSONObject(main.callAsync("getNetworkStateCompletionHandler", new JSONObject()).list().get(0)).has(Page.KEY));
    }
}
