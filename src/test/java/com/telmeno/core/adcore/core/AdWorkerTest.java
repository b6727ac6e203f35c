/*
 * Exercises AdWorker end to end. Each test stores a position config on a fresh BackendServer,
 * builds an AdWorker for a SceneAdRequest naming that position, calls load, waits until the
 * listener records an outcome, then checks the listener's order and the loaders' state. Two ad
 * sources are registered before each test: "baidu", made by BaiduSplashAdapter, and "recording",
 * made by RecordingLoader. RecordingLoader answers on the main looper and notes what bidding tells
 * it. Because the server answers on its own thread, waiting alternates real sleeps with advancing
 * Robolectric's main-looper clock.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.syvetor.server.BackendServer;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaiduSplashAdapter;
import unnamed.NoOpAdListener;
import unnamed.StatReporter;

/**
 * An ad asked for at a position, through AdWorker's public calls, on the position config that the back-end
 * stand-in serves: the Baidu splash loaders on the Baidu SDK stand-in for the chain, a recording loader for the
 * bidding and timeout rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {
    /**
     * Product id, channel and position name are joined into the config path, for example
     * /1001c1splash.
     */
    private static final String PRODUCT = "1001";
    private static final String CHANNEL = "c1";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so configs stored by one test never answer another.
        server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // Gives any code that reads ANDROID_ID a fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SceneAdSdk.init(app, SceneAdSdkParams.builder().productId(PRODUCT).channel(CHANNEL).build());
        AdSourceRegistry.getInstance().register(new AdSource("baidu", BaiduSplashAdapter::new));
        AdSourceRegistry.getInstance().register(new AdSource("recording", RecordingLoader::new));
        // all is static and gathers every RecordingLoader built, so it is emptied here.
        // timeoutStopsLateAnswer relies on index 0 being the first loader created in its own run.
        RecordingLoader.all.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adLoadsThroughItsChainAndShows() throws Exception {
        // tier 1: the Baidu SDK has no ad for an empty placement id; tier 2 serves
        serve("splash", item("baidu", "", 1, 0, 0), item("baidu", "7001", 2, 0, 0));
        Recorder events = new Recorder();
        AdWorkerParams params = new AdWorkerParams();
        FrameLayout container = new FrameLayout(app);
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(app, new SceneAdRequest("splash"), params, events);

        worker.load();
        await(() -> !events.list.isEmpty());
        // The first tier's failure must not reach the listener once the second tier serves, so
        // only onAdLoaded is recorded before showing.
        assertEquals("[loaded]", events.list.toString());
        assertEquals("7001", worker.L().getPositionId());
        // the page's "get" moment goes through the statistics cache to the back-end (a batch under the hidden key)
        worker.trackMGet();
        StatReporter.getInstance(app).flush();
        await(() -> server.events().stream().anyMatch(e -> e.optJSONObject("body") != null
                && e.optJSONObject("body").optJSONArray("") != null));

        // A real, resumed Activity to show into; the ad view is expected as the container's first
        // child, which is what gets clicked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        worker.show(activity);
        container.getChildAt(0).performClick();
        idle();
        // idle runs the queued callbacks so that click, show and close all reach the listener, in
        // this order.
        assertEquals("[loaded, clicked, shown, closed]", events.list.toString());
    }

    @Test
    public void positionWhoseLoadersAllFailEndsInOnAdFailed() throws Exception {
        // Both tiers have an empty placement id, so every loader fails and the chain ends in
        // onAdFailed with that message.
        serve("empty", item("baidu", "", 1, 0, 0), item("baidu", "", 2, 0, 0));
        Recorder events = new Recorder();
        new AdWorker(app, new SceneAdRequest("empty"), null, events).load();
        await(() -> !events.list.isEmpty());
        assertEquals("[failed no ad for an empty placement id]", events.list.toString());

        // a position the back-end has no config for fails the same way
        Recorder unknown = new Recorder();
        // Nothing is stored for /1001c1unknown. Only the "failed" prefix is checked, since the
        // message depends on how that lookup fails.
        new AdWorker(app, new SceneAdRequest("unknown"), null, unknown).load();
        await(() -> !unknown.list.isEmpty());
        assertTrue(unknown.list.toString(), unknown.list.get(0).startsWith("failed"));
    }

    @Test
    public void biddingTierPicksHighestEcpmAndTellsWinnerAndLosers() throws Exception {
        // All four items share priority 1 and property 5, forming one bidding tier. The empty-id
        // item fails despite its 9.0, so the loaded bids are a 1.5, b 3.0 and c 2.0. b wins, the
        // second price is c's 2.0, expected as 200, and losers are told b at 300, the winner's 3.0
        // on the same scale.
        serve("bid", item("recording", "a", 1, 5, 1.5), item("recording", "b", 1, 5, 3.0),
                item("recording", "c", 1, 5, 2.0), item("recording", "", 1, 5, 9.0));
        Recorder events = new Recorder();
        AdWorker worker = new AdWorker(app, new SceneAdRequest("bid"), null, events);
        worker.load();
        await(() -> !events.list.isEmpty());

        RecordingLoader winner = (RecordingLoader) worker.L();
        assertEquals("b", winner.getPositionId());
        assertEquals("[win b]", winner.told.toString());
        assertEquals(200, winner.second());
        for (RecordingLoader loader : RecordingLoader.all) {
            // Only loaders that actually loaded are told they lost; the failed one must hear
            // nothing.
            if (loader != winner && loader.loaded) {
                assertEquals("[loss b 300]", loader.told.toString());
            } else if (loader != winner) {
                assertEquals("[]", loader.told.toString());
            }
        }
        assertEquals("[loaded]", events.list.toString());
    }

    @Test
    public void timeoutStopsLateAnswer() throws Exception {
        // tier 1 answers after its 1 s wait: too late; tier 2 serves
        serve("slow", item("recording", "late", 1, 0, 5.0), item("recording", "quick", 2, 0, 1.0));
        Recorder events = new Recorder();
        AdWorker worker = new AdWorker(app, new SceneAdRequest("slow"), null, events);
        worker.load();
        await(() -> !events.list.isEmpty());
        // Advancing the clock 5 s after the first outcome lets the late loader's 3 s callback run.
        // events must still read [loaded], so the late answer never reaches the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("[loaded]", events.list.toString());
        assertEquals("quick", worker.L().getPositionId());
        RecordingLoader late = RecordingLoader.all.get(0);
        assertTrue(late.timedOut());
        // The late loader's group must have no winner recorded.
        assertNull(late.getParentAdLoaderStratifyGroup().getWinner());
    }

    /**
     * Puts the items into adConfig in argument order and stores the config at /1001c1 followed by
     * the position name.
     */
    private void serve(String position, JSONObject... items) throws Exception {
        JSONArray adConfig = new JSONArray();
        for (JSONObject item : items) {
            adConfig.put(item);
        }
        server.putConfig("/" + PRODUCT + CHANNEL + position, new JSONObject().put("adConfig", adConfig));
    }

    private static JSONObject item(String source, String adId, int priority, int property, double ecpm) throws Exception {
        // bestWaiting 1000 is the 1 s wait the timeout test's late loader overruns; priority 1 and
        // 2 are the tiers the test comments refer to.
        return new JSONObject().put("sourceType", source).put("adId", adId).put("priority", priority)
                .put("property", property).put("ecpm", ecpm).put("bestWaiting", 1000);
    }

    private interface Condition {
        boolean met();
    }

    /** runs the main looper, 10 ms of its clock a turn, until the condition holds (the back-end answers on its own thread) */
    private static void await(Condition condition) throws InterruptedException {
        // Gives up after 10 s of real time without failing, which leaves the next assertion to
        // report the missing outcome.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // The sleep gives the server thread time to answer; advancing the clock runs looper
            // work that has come due, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A final idle runs whatever the last answer queued.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Recorder extends NoOpAdListener {
        final List<String> list = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            list.add("failed " + msg);
        }

        @Override
        public void onAdClicked() {
            list.add("clicked");
        }

        @Override
        public void onAdShowed() {
            list.add("shown");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }
    }

    /**
     * A loader that answers on the main thread (no ad for an empty placement id; "late" answers after 3 s) and
     * records what the bidding tells it.
     */
    public static final class RecordingLoader extends AdLoader {
        static final List<RecordingLoader> all = new ArrayList<>();
        /**
         * Messages from biddingECPMWin and biddingECPMLoss, in call order.
         */
        final List<String> told = new ArrayList<>();
        /**
         * Set only when the delayed success runs, which lets the bidding test tell loaders that
         * bid from the one that failed.
         */
        boolean loaded;

        public RecordingLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                               com.telmeno.core.adcore.core.IAdListener listener, AdWorkerParams params, String sceneAdId) {
            super(context, source, item, listener, params, sceneAdId);
            all.add(this);
        }

        @Override
        protected void loadAd() {
            Handler handler = new Handler(Looper.getMainLooper());
            // Either answer is posted to the main looper, so it arrives only when the test
            // advances that looper.
            if (positionId.isEmpty()) {
                handler.post(() -> {
                    loadNext();
                    loadFailStat("no ad");
                });
            } else {
                handler.postDelayed(() -> {
                    loaded = true;
                    adListener.onAdLoaded();
                }, "late".equals(positionId) ? 3000 : 0);
            }
        }

        @Override
        public boolean isSupportCalculateECPM() {
            // Follows isBiddingMode, so ECPM comparison is claimed only for loaders that run in
            // bidding mode.
            return isBiddingMode();
        }

        @Override
        protected void biddingECPMWin(AdLoader winner) {
            super.biddingECPMWin(winner);
            told.add("win " + winner.getPositionId());
        }

        @Override
        protected void biddingECPMLoss(AdLoader winner) {
            super.biddingECPMLoss(winner);
            // Reads the inherited winnerLoader and winnerPrice after the superclass call rather
            // than the winner argument, so the message shows the values the loader stored, such as
            // "loss b 300".
            told.add("loss " + winnerLoader.getPositionId() + " " + winnerPrice);
        }

        @Override
        protected void doShow(Activity activity) {
            // Showing only reports onAdShowed; nothing is drawn.
            adListener.onAdShowed();
        }

        int second() {
            return secondPrice;
        }

        boolean timedOut() {
            return isTimeOut;
        }
    }
}
