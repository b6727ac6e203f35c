/*
 * Robolectric tests that start the app from its launcher against a local BackendServer, open the
 * main page's game, and then act as the game script. call goes through
 * Cocos2dxJavascriptJavaBridge to CocosBridgeHandle, and answers reads back what the app sent to
 * the engine. The server starts once for the whole class. openGame must run before call's results,
 * answers or engine are used, since it fills the main, game and engine fields. The main looper is
 * run by hand: idle after each step, and await polls while other threads answer.
 */
package com.syvetor.business.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.fragment.CocosBaseFragment;
import com.syvetor.main.MainActivity;
import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.AppStarter;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.NetConfig;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.GameConfig;

/**
 * The main page's Cocos game, started from the launcher against the back-end stand-in: the game calls the app the
 * way the engine's bridge does, and the app answers in scripts the engine runs on its GL thread (the engine
 * stand-in refuses any other thread). Argument keys are hidden names (empty here): a game's arguments all stand
 * under that one key.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosGamePageTest {

    /**
     * Wraps every argument and is read back from every answer script, so arguments and answers use
     * the same key.
     */
    private static final String KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static BackendServer server;
    private MainActivity main;
    private CocosBaseFragment game;
    private Cocos2dxGLSurfaceView engine;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStarter.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * After each test, the base URL is set back to the local server.
     */
    @After
    public void pointAtServer() {
        NetConfig.setBaseUrl(server.getBaseUrl());
    }

    /** the app started from its launcher, on the main page, showing the game its config names */
    private void openGame() throws Exception {
        AppStarter starter = new AppStarter(true);
        main = (MainActivity) starter.start(starter.launchIntent());
        GameConfig config = new GameConfig();
        config.gamePageUrl = "game";
        // Gives the main page a config whose game page URL is game.
        main.onLoaded(config);
        idle();
        // The fragment is looked up only after idle, because the transaction that adds it runs on
        // the main looper.
        game = (CocosBaseFragment) main.getSupportFragmentManager().findFragmentById(com.syvetor.main.R.id.main_game);
        engine = (Cocos2dxGLSurfaceView) game.getGLSurfaceView();
    }

    /** a game script's call of the app, through the engine's bridge */
    private static String call(String method, Object arg, String callbackId) throws Exception {
        // Passes the argument JSON and the callback id the way the engine's bridge does. The
        // return value is the app's synchronous answer.
        String value = Cocos2dxJavascriptJavaBridge.callStaticMethod("com/syvetor/business/cocos/bridge/CocosBridgeHandle",
                "call", method, new JSONObject().put(KEY, arg).toString(), callbackId);
        idle();
        return value;
    }

    /** the values the app's answer scripts carry, in order */
    private List<Object> answers() throws Exception {
        List<Object> values = new ArrayList<>();
        for (String script : engine.getScripts()) {
            // Each script is parsed as JSON and only its KEY value is kept, in the order the
            // engine received them.
            values.add(new JSONObject(script).get(KEY));
        }
        return values;
    }

    private static void serve(String position, String adId, int adType) throws Exception {
        // One ad source at priority 1 with a 3000 ms best wait, and KEY as its source type.
        JSONObject item = new JSONObject().put("sourceType", KEY).put("adId", adId).put("adType", adType)
                .put("priority", 1).put("property", 0).put("bestWaiting", 3000);
        // Served under the position prefixed with /0, for example /0game-reward.
        server.putConfig("/0" + position, new JSONObject().put("adConfig", new JSONArray().put(item)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the condition holds, at most 10 s (the app's and the engine's threads answer on their own) */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Returns after 10 s even if the condition never holds, and the test's assertion then
        // reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping lets other threads run, and idleFor advances the looper clock by 10 ms so
            // delayed main-thread posts run too.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    @Test
    public void aGameCallIsAnsweredByTheBoundBridgeUntilThePageIsLeft() throws Exception {
        openGame();
        // setItem answers true and getItem returns the stored value. After performDestroy the same
        // call answers empty, which shows the bridge was released along with the page.
        assertEquals("true", call("setItem", "level-3", ""));
        assertEquals("level-3", call("getItem", "level-3", ""));
        ReflectionHelpers.callInstanceMethod(main, "performDestroy");
        assertEquals("", CocosBridgeHandle.call("getItem", new JSONObject().put(KEY, "level-3").toString(), ""));
    }

    @Test
    public void rewardVideoAskedByTheGameReportsItsProgressOnTheGlThread() throws Exception {
        // A reward source with ad id 1101 and ad type 1 for position game-reward.
        serve("game-reward", "1101", 1);
        openGame();
        call("loadAdSdk", "game-reward", "cb1");
        // The first answer is the load result, and showAd is sent only after it arrives.
        await(() -> engine.getScripts().size() >= 1);
        call("showAd", "game-reward", "");
        await(() -> engine.getScripts().size() >= 6);
        // loaded, shown, video finished, rewarded, reward finished, closed
        assertEquals(List.of(1, 4, 7, 8, 9, 6), answers());
    }

    @Test
    public void pauseResumeAndBackReachTheGame() throws Exception {
        openGame();
        // This is the engine's live record, so later events appear in the same list.
        List<String> events = engine.getEvents();
        await(() -> events.size() >= 1);
        // At first only the resume from opening the page has been recorded.
        assertEquals("the page's resume", 1, events.size());
        ReflectionHelpers.callInstanceMethod(main, "performPause");
        // performPause and then performResume add the second and third events.
        ReflectionHelpers.callInstanceMethod(main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
        await(() -> events.size() >= 3);
        // With back handling enabled, the back key becomes the fourth event for the game, and the
        // activity stays open.
        call("enableOnBackpressed", true, "");
        main.onBackPressed();
        await(() -> events.size() >= 4);
        assertEquals(4, events.size());
        assertFalse("the game took the back key", main.isFinishing());
    }

    @Test
    public void feedAdIsShownInTheGamePagesContainer() throws Exception {
        // A feed source of ad type 6 for position game-feed.
        serve("game-feed", "c806", 6);
        openGame();
        call("loadAdView", "game-feed", "");
        await(() -> !engine.getScripts().isEmpty());
        assertEquals(1, answers().get(0));
        // The loaded ad view is the container's first child. It stays invisible until showAdView
        // and becomes invisible again on hideAdView.
        ViewGroup ad = (ViewGroup) game.getFeedAdContainer().getChildAt(0);
        assertEquals(View.INVISIBLE, ad.getVisibility());
        call("showAdView", "game-feed", "");
        assertEquals(View.VISIBLE, ad.getVisibility());
        call("hideAdView", "game-feed", "");
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }
}
