/*
 * Exercises AdWorker and the SDK parts around it under Robolectric. Every test registers source
 * "side" with SideLoader, serves position configs from AdJobSupport's server, loads through
 * AdWorker and checks the listener events recorded or the requests the server logged. setUp makes
 * a fresh AdJobSupport and activity for each test, and tearDown zeroes the tracker batch and stops
 * that test's server. The helpers requests, reported and adEvents read server requests back by
 * filtering the server's event log by path, reporter id or position. Asynchronous steps are waited
 * on with AdJobSupport.await, and the main looper is drained with idle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdJobSupport.await;
import static unnamed.AdJobSupport.idle;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdkParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The ad SDK's side parts as AdWorker calls them, on a plain test loader and the back-end stand-in: the preload
 * cache, show limits from the global config, ecpm reports, install tracking and ad events; the position lookup;
 * and the slips mended in the reporters.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSidePartsTest {
    /**
     * Path that reporter values are posted to; reported reads only events logged under it.
     */
    private static final String ECPM_PATH = "/api/device/ecpm";

    private AdJobSupport jobs;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        jobs = new AdJobSupport();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering "side" lets config items whose sourceType is side, as item builds them, be
        // loaded with SideLoader.
        AdSourceRegistry.getInstance().register(new AdSource("side", SideLoader::new));
    }

    @After
    public void tearDown() {
        AdTrackerFacade.reportBatch(0, 0, 0, null);
        // Each test has its own AdJobSupport and therefore its own server, stopped here.
        jobs.server.stop();
    }

    @Test
    public void cachedAdIsServedFromThePreload() throws Exception {
        // One item is served for position pre. preload loads it before any worker exists, and the
        // test waits until the preload manager holds the loader.
        jobs.serve("pre", item("p-1", 1, 1.0));
        AdPreloadManager.getInstance().preload(activity, new SceneAdRequest("pre"));
        await(() -> AdPreloadManager.getInstance().getLoader("pre") != null);
        AdLoader preloaded = AdPreloadManager.getInstance().getLoader("pre");
        // Config requests for the position are counted now so that the end of the test can show
        // the cached load asked the server for nothing more.
        int configRequests = requests("/" + AdJobSupport.PRODUCT + AdJobSupport.CHANNEL + "pre").size();

        AdWorkerParams params = new AdWorkerParams();
        // With useCache on, load takes the preloaded loader at once: loaded is recorded
        // synchronously, L() returns that same loader, and the cache entry is removed.
        params.setUseCache(true);
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("pre"), params, events);
        worker.load();
        assertEquals("[loaded]", events.toString());
        assertSame(preloaded, worker.L());
        assertNull(AdPreloadManager.getInstance().getLoader("pre"));
        worker.show(activity);
        idle();
        assertEquals("[loaded, shown]", events.toString());
        assertEquals(configRequests, requests("/" + AdJobSupport.PRODUCT + AdJobSupport.CHANNEL + "pre").size());
    }

    @Test
    public void showPastItsLimitIsRefusedUntilTheWindowHasPassed() throws Exception {
        String globalPath = "/" + AdJobSupport.PRODUCT + AdJobSupport.CHANNEL;
        // Global frequency config with the switch on and at most one show per 60 seconds.
        jobs.server.putConfig(globalPath, new JSONObject().put("adFrequencyConfig", new JSONObject()
                .put("frequencySwitch", 1).put("singleLimitTime", 60).put("singleLimitCount", 1)));
        int globalRequests = requests(globalPath).size();
        // SceneAdSdk.init fetches the global config. The test waits for that request, then sleeps
        // and idles so that the limit is in force before any show.
        SceneAdSdk.init(jobs.app, SceneAdSdkParams.builder().productId(AdJobSupport.PRODUCT).channel(AdJobSupport.CHANNEL).build());
        await(() -> requests(globalPath).size() > globalRequests);
        Thread.sleep(200);
        idle();
        jobs.serve("lim", item("l-1", 1, 1.0));

        // The first worker's show uses the one allowed show, so the second worker still loads but
        // its show fails.
        AdJobSupport.Recorder first = new AdJobSupport.Recorder();
        load("lim", first).show(activity);
        AdJobSupport.Recorder second = new AdJobSupport.Recorder();
        AdWorker worker = load("lim", second);
        worker.show(activity);
        idle();
        assertEquals("[loaded, shown]", first.toString());
        assertEquals("[loaded, show failed]", second.toString());

        // After 61 seconds of main-looper time the 60-second window has passed, and the same
        // worker's next show succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        worker.show(activity);
        idle();
        assertEquals("[loaded, show failed, shown]", second.toString());
    }

    @Test
    public void shownAdReportsItsEcpmToTheServer() throws Exception {
        // Position type 5 with ecpm 2.5: once shown, the ecpm reaches the server under reporter id
        // 6 as the string 2.5.
        jobs.serve("ecpm", item("e-1", 5, 2.5));
        load("ecpm", new AdJobSupport.Recorder()).show(activity);
        await(() -> reported(6).contains("2.5"));
        assertEquals("[2.5]", reported(6).toString());
    }

    @Test
    public void clickOnADownloadAdTracksItsInstall() throws Exception {
        // The ad id looks like a package name, so SideLoader records it as the ad's app package,
        // and the click below gives the tracker that package to watch.
        jobs.serve("dl", item("com.example.game", 1, 1.0));
        AdWorker worker = load("dl", new AdJobSupport.Recorder());
        worker.show(activity);
        ((SideLoader) worker.L()).click();
        idle();
        // The statistics hook is replaced only after the click has been handled, so only what is
        // handed on from here, namely the install report, is collected.
        List<String> handed = handedToAppStatistics();

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(jobs.app.getPackageManager()).installPackage(installed);
        // the tracker looks again a minute after its last look (on its own thread); the install report's keys are
        // hidden, so what is seen is that one report is handed on once the package is installed
        for (int n = 0; n < 100 && handed.isEmpty(); n++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        assertEquals(1, handed.size());
    }

    @Test
    public void nativeAdWithoutAContainerBindsItsLoneClickView() {
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        View button = new View(activity);
        // With no container and a single click view, registerViews must wire the click to that
        // view, seen as clicked on the recorder.
        new RecyclerAdWrapper(new RecyclerAdData(), events).registerViews(null, List.of(button));
        button.performClick();
        assertEquals("[clicked]", events.list.toString());
    }

    /** what the SDK hands to the app's third-party statistics (AdStatistics, which keeps none of it) from now on */
    private static List<String> handedToAppStatistics() throws Exception {
        List<String> handed = new ArrayList<>();
        // The private statistics field is replaced by reflection with a lambda that appends each
        // event name joined with its properties to the returned list, so the list fills as the SDK
        // reports.
        Field statistics = ThirdPartyStatistics.class.getDeclaredField("statistics");
        statistics.setAccessible(true);
        statistics.set(ThirdPartyStatistics.getInstance(),
                (IThirdPartyStatistics) (context, event, properties) -> handed.add(event + properties));
        return handed;
    }

    @Test
    public void shownAdSendsAnAdEvent() throws Exception {
        jobs.serve("evt", item("v-1", 1, 1.0));
        load("evt", new AdJobSupport.Recorder()).show(activity);
        await(() -> !adEvents("evt").isEmpty());
        // The first event for the position must carry action type 0, the source's name as partner
        // and the ad id as scene name.
        JSONObject event = adEvents("evt").get(0);
        assertEquals(0, event.getInt("actionType"));
        assertEquals("side", event.getString("partnerName"));
        assertEquals("v-1", event.getString("sceneName"));
    }

    @Test
    public void positionResolvesToItsFirstAdIdOrItsFallback() throws Exception {
        // Two items are served for pos, and the callback must get the first one's id. nopos is not
        // served, so its request ends with the fallback message set on it.
        jobs.serve("pos", item("first-id", 1, 1.0), item("second-id", 1, 1.0));
        List<String> got = new ArrayList<>();
        PositionAdRequest.PositionCallback callback = new PositionAdRequest.PositionCallback() {
            @Override
            public void loadAd(String adId) {
                got.add(adId);
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                got.add("failed");
            }
        };
        AdWorker.requestPositionConfig("pos", new PositionAdRequest("pos", callback));
        PositionAdRequest unknown = new PositionAdRequest("nopos", callback);
        unknown.setFallbackMessage("fallback-id");
        AdWorker.requestPositionConfig("nopos", unknown);
        await(() -> got.size() == 2);
        // The two answers may arrive in either order, so they are sorted before comparing.
        Collections.sort(got);
        assertEquals("[fallback-id, first-id]", got.toString());
        // the failure statistic of the unknown position reaches the back-end
        await(() -> !adEvents("nopos").isEmpty());
        // The failure statistic of the unknown position carries action type 3.
        assertEquals(3, adEvents("nopos").get(0).getInt("actionType"));
    }

    @Test
    public void showCountGrowsWithShowsNotWithTimerTicks() throws Exception {
        // dispatchAll sends the show count without any show. Two dispatches with no show between
        // them must give the same value, and one show must raise the next report by exactly 1:
        // values n, n, n+1.
        ReportManager.getInstance().dispatchAll();
        await(() -> reported(ReporterIds.COUNT_ID).size() == 1);
        int count = Integer.parseInt(reported(ReporterIds.COUNT_ID).get(0));
        ReportManager.getInstance().dispatchAll();
        await(() -> reported(ReporterIds.COUNT_ID).size() == 2);
        jobs.serve("cnt", item("c-1", 1, 1.0));
        load("cnt", new AdJobSupport.Recorder()).show(activity);
        await(() -> reported(ReporterIds.COUNT_ID).size() == 3);
        assertEquals(List.of(count, count, count + 1),
                reported(ReporterIds.COUNT_ID).stream().map(Integer::valueOf).collect(Collectors.toList()));
    }

    @Test
    public void arpuIsReportedOnTheFirstRecordedDay() throws Exception {
        // no day yet under RevenueTracker's shown-day key, in its store (both hidden, written as the tracker writes
        // them), once the tracker has read its store: the first show records today and reports
        ReportManager.getInstance();
        MmkvProvider.getMmkv(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        // An ecpm of 7.7 is reported under THIRD_ID as a tenth of it with three decimals, 0.770.
        jobs.serve("arpu", item("a-1", 1, 7.7));
        load("arpu", new AdJobSupport.Recorder()).show(activity);
        await(() -> reported(ReporterIds.THIRD_ID).contains("0.770"));
        assertEquals("[0.770]", reported(ReporterIds.THIRD_ID).toString());
    }

    @Test
    public void deviceIdAndSequenceIdReachTheServer() throws Exception {
        // reportSceneAd carries the device id and submitReport the sequence id; both must appear
        // somewhere in the server's event log.
        SceneAdReportController request = new SceneAdReportController(jobs.app);
        request.reportSceneAd("device-id-1", 0);
        request.submitReport("sequence-1");
        await(() -> jobs.server.events().toString().contains("sequence-1"));
        assertTrue(jobs.server.events().toString().contains("device-id-1"));
    }

    /**
     * Loads without worker params and returns only after the recorder has its first event, so
     * callers can show at once.
     */
    private AdWorker load(String position, AdJobSupport.Recorder events) throws Exception {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), null, events);
        worker.load();
        await(() -> !events.list.isEmpty());
        return worker;
    }

    /**
     * Config item for source side with priority 1 and bestWaiting 3000, plus the given id,
     * position type and ecpm.
     */
    private static JSONObject item(String adId, int adPositionType, double ecpm) throws Exception {
        return new JSONObject().put("sourceType", "side").put("adId", adId).put("adPositionType", adPositionType)
                .put("priority", 1).put("ecpm", ecpm).put("bestWaiting", 3000);
    }

    private List<JSONObject> requests(String path) {
        // Server events whose path equals the given one exactly, in the order the server logged
        // them.
        return jobs.server.events().stream().filter(e -> e.optString("path").equals(path)).collect(Collectors.toList());
    }

    /** the values reported to the back-end under a reporter's id, in order */
    private List<String> reported(int id) {
        // Bodies are taken from events on the ecpm path, and their values are kept as strings in
        // logged order, so one report of 2.5 under id 6 gives [2.5].
        return requests(ECPM_PATH).stream().map(e -> e.optJSONObject("body"))
                .filter(body -> body.optInt("id") == id).map(body -> body.optString("value")).collect(Collectors.toList());
    }

    /** ad events (EventRequest) of an app position */
    private List<JSONObject> adEvents(String position) {
        // Any logged body with an actionType and an event field equal to the position counts,
        // whatever its path.
        return jobs.server.events().stream().map(e -> e.optJSONObject("body"))
                .filter(body -> body != null && body.has("actionType") && position.equals(body.optString("event")))
                .collect(Collectors.toList());
    }

    /**
     * A loader that loads at once (on the main thread), shows by telling it shown, and is a download ad of the
     * app its ad id names when that id looks like a package name.
     */
    public static final class SideLoader extends AdLoader {
        /**
         * Matches the constructor that AdSource builds through SideLoader::new and passes
         * everything on to AdLoader.
         */
        public SideLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                          IAdListener listener, AdWorkerParams params, String sceneAdId) {
            super(context, source, item, listener, params, sceneAdId);
        }

        @Override
        protected void loadAd() {
            // Posting to the main looper makes onAdLoaded arrive after load returns, so tests
            // await or idle to see loaded.
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
        }

        @Override
        protected void setAdvertisersEvent() {
            // Ids starting with com. are recorded as the ad's app package, which the
            // install-tracking test relies on.
            if (positionId.startsWith("com.")) {
                mStatisticsAdBean.setAdAppPackageName(positionId);
            }
        }

        @Override
        protected void doShow(Activity activity) {
            // Shows synchronously by reporting shown, without adding any view.
            adListener.onAdShowed();
        }

        /**
         * Lets a test report a click on the loaded ad, as the install-tracking test does.
         */
        void click() {
            adListener.onAdClicked();
        }
    }
}
