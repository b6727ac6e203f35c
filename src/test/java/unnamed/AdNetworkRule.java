package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.i;
import com.telmeno.core.adcore.core.j;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The CSJ, Kuaishou and Sigmob ad tests' setting: the back-end stand-in serving the position configs and the bids, the
 * SDK started for its product, and an activity whose content is the ads' container. The networks' source types are
 * hidden strings (one empty string here), so a test names its network by an alias it registers for that network's
 * source.
 */
public class AdNetworkRule extends ExternalResource {
    static final String HIDDEN = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PRODUCT = "1001";
    private static final String CHANNEL = "c1";

    BackendServer server;
    Application app;
    Activity activity;
    FrameLayout container;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        j.a(app, i.N().a(PRODUCT).p(CHANNEL).a());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** items with sourceType {@code alias} reach the network's source */
    static void alias(String alias, AdSource source) {
        AdSourceRegistry.getInstance().register(new AdSource(alias,
                (context, s, item, listener, params, sceneAdId) -> source.createLoader(context, item, listener, params, sceneAdId)));
    }

    static JSONObject item(String source, String adId, int adType, int priority, int property) throws Exception {
        return new JSONObject().put("sourceType", source).put("adId", adId).put("adType", adType)
                .put("priority", priority).put("property", property).put("bestWaiting", 3000);
    }

    void serve(String position, JSONObject... items) throws Exception {
        JSONArray adConfig = new JSONArray();
        for (JSONObject item : items) {
            adConfig.put(item);
        }
        server.putConfig("/" + PRODUCT + CHANNEL + position, new JSONObject().put("adConfig", adConfig));
    }

    /** loads the position's ad, with the container as the banner container, until it loaded or failed */
    AdWorker load(String position, Recorder events) throws Exception {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return load(position, params, events);
    }

    AdWorker load(String position, AdWorkerParams params, Recorder events) throws Exception {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, events);
        worker.load();
        await(() -> !events.list.isEmpty());
        return worker;
    }

    /** runs the main looper, 10 ms of its clock a turn, until the condition holds (the back-end answers on its own thread) */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the back-end got a GET of the notice URL the bid gave. The hidden macros of a notice URL are empty
     * strings here, so a value the client fills in for one lands between every two characters: the URL's characters
     * stand in the path in their order, with the filled-in values between them.
     */
    void awaitNotice(String noticePath) throws Exception {
        await(() -> noticeCount(noticePath) > 0);
        assertTrue(noticePath + " in " + server.events(), noticeCount(noticePath) > 0);
    }

    int noticeCount(String noticePath) {
        int count = 0;
        for (JSONObject event : server.events()) {
            String path = event.optString("path");
            int at = 0;
            for (int k = 0; k < path.length() && at < noticePath.length(); k++) {
                if (path.charAt(k) == noticePath.charAt(at)) {
                    at++;
                }
            }
            if (at == noticePath.length() && event.isNull("body")) {
                count++;
            }
        }
        return count;
    }

    /** the recorded bid requests of a network */
    List<JSONObject> bids(String network) {
        List<JSONObject> bids = new ArrayList<>();
        for (JSONObject event : server.events()) {
            JSONObject body = event.optJSONObject("body");
            if (body != null && network.equals(body.optString("bidding"))) {
                bids.add(body);
            }
        }
        return bids;
    }

    /** the ad's events, as the position's caller gets them */
    static final class Recorder extends NoOpAdListener {
        final List<String> list = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            list.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            list.add("failed");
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
        public void onAdShowFailed() {
            list.add("showFailed");
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            list.add("showFailed");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }

        @Override
        public void onSkippedVideo() {
            list.add("skipped");
        }

        @Override
        public void onVideoFinish() {
            list.add("videoFinished");
        }

        @Override
        public void onStimulateSuccess() {
            list.add("rewarded");
        }

        @Override
        public void onRewardFinish() {
            list.add("rewardFinished");
        }
    }
}
