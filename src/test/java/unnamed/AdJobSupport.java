/*
 * Shared setup for the ad tests. The constructor starts a BackendServer on a free port, points
 * NetConfig at it, sets a fixed Android id and initialises the SDK with PRODUCT and CHANNEL. serve
 * then stores a position's config at the path the SDK asks for, built from items made by item.
 * await and idle drive the main looper while the server answers on its own thread, and Recorder
 * keeps the listener callbacks as strings in the order they arrive.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.syvetor.server.BackendServer;
import com.telmeno.core.adcore.core.SceneAdSdkParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ad jobs' common ground: the SDK started on the back-end stand-in, position configs stored there, the main
 * looper run until the answers come, and a listener that records what the ad tells the app. A network's name in
 * a config is its hidden name, empty in this copy.
 */
final class AdJobSupport {
    /**
     * PRODUCT followed by CHANNEL is the config path prefix, "/1001c1", that serve stores under.
     */
    static final String PRODUCT = "1001";
    static final String CHANNEL = "c1";

    final Application app = RuntimeEnvironment.getApplication();
    final BackendServer server;

    AdJobSupport() throws Exception {
        server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SceneAdSdk.init(app, SceneAdSdkParams.builder().productId(PRODUCT).channel(CHANNEL).build());
    }

    /** stores a position's config: one ad source item per adType, the networks' hidden (empty) name */
    void serve(String position, JSONObject... items) throws Exception {
        JSONArray adConfig = new JSONArray();
        for (JSONObject item : items) {
            adConfig.put(item);
        }
        // For example, position "splash" is stored at "/1001c1splash", with the items in the order
        // they were given.
        server.putConfig("/" + PRODUCT + CHANNEL + position, new JSONObject().put("adConfig", adConfig));
    }

    /**
     * Every item has priority 1, an ecpm of 1.0 and a bestWaiting of 3000; only the adType, adId,
     * position type and property vary.
     */
    static JSONObject item(int adType, String adId, int adPositionType, int property) throws Exception {
        return new JSONObject().put("sourceType", "").put("adType", adType).put("adId", adId)
                .put("adPositionType", adPositionType).put("priority", 1).put("property", property)
                .put("ecpm", 1.0).put("bestWaiting", 3000);
    }

    /** runs the main looper, 10 ms of its clock a turn, until the condition holds (the server answers on its thread) */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Unlike the panel tests' await, this one never fails on timeout; the caller's asserts
        // decide.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A further 500 ms of looper time lets callbacks posted just after the condition was met
        // reach the listener.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** what the ad told the app, in order (a plain IAdListener) */
    static final class Recorder implements IAdListener {
        /**
         * Holds the callback markers in arrival order; toString gives the list, which suits
         * assertion messages.
         */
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
            list.add("show failed");
        }

        @Override
        public void onSkippedVideo() {
            list.add("skipped");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }

        @Override
        public void onVideoFinish() {
            list.add("video finished");
        }

        @Override
        public void onStimulateSuccess() {
            list.add("rewarded");
        }

        @Override
        public void onRewardFinish() {
            list.add("reward finished");
        }

        @Override
        public String toString() {
            return list.toString();
        }
    }
}
