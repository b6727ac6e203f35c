/*
 * Sets up, for each test, what the ad network tests share: before() builds an AdJobSupport, keeps
 * its server, and starts an activity whose content view is a FrameLayout, while after() stops that
 * server. A test registers an alias with alias(), describes position items with item() and hands
 * them to serve(). It then calls load() to build an AdWorker and wait for its first recorded
 * event, and show() to display the ad and run what it posted. The server's recorded events are the
 * shared state read afterwards, by awaitNotice(), noticeCount() and bids().
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syvetor.server.BackendServer;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The CSJ, Kuaishou and Sigmob ad tests' setting, on {@link AdJobSupport}: the back-end stand-in serving the position
 * configs and the bids, and an activity whose content is the ads' container. The networks' source types are hidden
 * strings (one empty string here), so a test names its network by an alias it registers for that network's source.
 */
public class AdNetworkRule extends ExternalResource {
    static final String HIDDEN = ByteDecoder.decode(new byte[]{}, new byte[]{});

    AdJobSupport jobs;
    BackendServer server;
    Activity activity;
    /**
     * Set as the activity's content view, so a banner or feed ad placed into it is attached to a
     * window.
     */
    FrameLayout container;

    @Override
    protected void before() throws Exception {
        jobs = new AdJobSupport();
        // Kept apart from jobs so after() can stop the server that AdJobSupport started.
        server = jobs.server;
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
        // The new AdSource's factory ignores the source argument s that the registry passes and
        // always calls the wrapped source's createLoader, so items naming the alias get loaders
        // built the way the network's own source builds them.
        AdSourceRegistry.getInstance().register(new AdSource(alias,
                (context, s, item, listener, params, sceneAdId) -> source.createLoader(context, item, listener, params, sceneAdId)));
    }

    /**
     * bestWaiting is fixed at 3000 for every item. Example: item("x", "9", 2, 1, 0) gives
     * sourceType x, adId 9, adType 2, priority 1, property 0.
     */
    static JSONObject item(String source, String adId, int adType, int priority, int property) throws Exception {
        return new JSONObject().put("sourceType", source).put("adId", adId).put("adType", adType)
                .put("priority", priority).put("property", property).put("bestWaiting", 3000);
    }

    void serve(String position, JSONObject... items) throws Exception {
        jobs.serve(position, items);
    }

    /** loads the position's ad, with the container as the banner container, until it loaded or failed */
    AdWorker load(String position, AdJobSupport.Recorder events) throws Exception {
        AdWorkerParams params = new AdWorkerParams();
        // A fresh AdWorkerParams carries only the container; callers that need other params use
        // the three-argument overload.
        params.setBannerContainer(container);
        return load(position, params, events);
    }

    AdWorker load(String position, AdWorkerParams params, AdJobSupport.Recorder events) throws Exception {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, events);
        worker.load();
        // Returns at the first recorded event of any kind, so the worker may have loaded or
        // failed; the caller checks which.
        AdJobSupport.await(() -> !events.list.isEmpty());
        return worker;
    }

    /** shows the loaded ad and runs what it posts; the events so far */
    String show(AdWorker worker, AdJobSupport.Recorder events) {
        worker.show(activity);
        // Runs the main-thread tasks that show posted, so events added by those tasks are in the
        // returned string.
        AdJobSupport.idle();
        return events.toString();
    }

    /**
     * Waits until the back-end got a GET of the notice URL the bid gave. The hidden macros of a notice URL are empty
     * strings here, so a value the client fills in for one lands between every two characters: the URL's characters
     * stand in the path in their order, with the filled-in values between them.
     */
    void awaitNotice(String noticePath) throws Exception {
        AdJobSupport.await(() -> noticeCount(noticePath) > 0);
        // Asserts again after the wait, so a timeout fails with the path and the whole event list
        // in its message.
        assertTrue(noticePath + " in " + server.events(), noticeCount(noticePath) > 0);
    }

    int noticeCount(String noticePath) {
        int count = 0;
        for (JSONObject event : server.events()) {
            String path = event.optString("path");
            int at = 0;
            // Subsequence match: walks the recorded path once and advances at on each character
            // equal to the next one needed. Example: noticePath "/n" matches the path "/xn",
            // because '/' and then 'n' are found in order, but it does not match "n/".
            for (int k = 0; k < path.length() && at < noticePath.length(); k++) {
                if (path.charAt(k) == noticePath.charAt(at)) {
                    at++;
                }
            }
            // isNull is true when body is absent or null, so only bodiless requests such as the
            // notice GET count; a POST whose path matches is skipped.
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
            // optString gives an empty string when bidding is missing, so with an empty network
            // name every body without bidding would match; non-object bodies are skipped.
            if (body != null && network.equals(body.optString("bidding"))) {
                bids.add(body);
            }
        }
        return bids;
    }
}
