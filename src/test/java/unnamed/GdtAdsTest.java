/*
 * Loads ads through AdWorker for positions the back-end serves and checks the events each GDT ad
 * type reports, on a Robolectric activity whose FrameLayout is the banner container. Each test
 * registers a position with jobs.serve and builds a worker through loaded, which waits for the
 * first event. It then shows the ad and drains the main looper with idle before comparing the
 * recorder's text. The AdJobSupport server and the GDT bidding mode are process state, so tearDown
 * stops the one and sets the other back to 0 after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AdJobSupport.await;
import static unnamed.AdJobSupport.idle;
import static unnamed.AdJobSupport.item;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.telmeno.core.adcore.ad.view.style.FeedAdRender;
import com.telmeno.core.adcore.ad.loader.config.LoaderConfig;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * GDT ads from an AdWorker for a position whose config names GDT and the ad type, through the registered GDT
 * factory, on the GDT SDK stand-in; the server-side bid through the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {
    /**
     * Created anew in setUp; its server is stopped in tearDown.
     */
    private AdJobSupport jobs;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        jobs = new AdJobSupport();
        // setup() takes the activity through create, start and resume, so views added to the
        // container later sit in a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // LoaderConfig is a singleton, so the server-side mode set by serverSideBidLoadsAtItsPrice
        // would otherwise carry into later tests in the same process.
        LoaderConfig.getInstance().setGdtBiddingMode(0);
        jobs.server.stop();
    }

    /**
     * Returns as soon as the recorder holds any event at all, so the caller can assert on the load
     * outcome; a failure event ends the wait as well, as the nobid case relies on.
     */
    private AdWorker loaded(String position, AdJobSupport.Recorder events) throws Exception {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, events);
        worker.load();
        await(() -> !events.list.isEmpty());
        return worker;
    }

    @Test
    public void rewardVideoRewardsTheUser() throws Exception {
        SceneAdSdk.setUserId("user-1");
        jobs.serve("reward", item(6, "8001", 4, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("reward", events);
        // The loaded object must be the GDT reward-video wrapper, which ties this position to GDT
        // rather than to another network.
        assertTrue(worker.L() instanceof GdtRewardVideoAd);

        worker.show(activity);
        // Show posts its callbacks to the main looper, so they reach the recorder only once idle
        // runs them; the expected string is the exact order they arrived in.
        idle();
        assertEquals("[loaded, shown, rewarded, video finished, reward finished, closed]", events.toString());
    }

    @Test
    public void interstitialPopsUpOverThePage() throws Exception {
        jobs.serve("interstitial", item(9, "8002", 3, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("interstitial", events);

        worker.show(activity);
        idle();
        assertEquals("[loaded, shown, closed]", events.toString());
    }

    @Test
    public void bannerShowsInTheContainer() throws Exception {
        jobs.serve("banner", item(10, "8003", 2, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("banner", events);

        worker.show(activity);
        idle();
        // The banner goes in as the container's first child, and a click on it must come back to
        // the worker as a clicked event after shown.
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        container.getChildAt(0).performClick();
        idle();
        assertEquals("[loaded, shown, clicked]", events.toString());
    }

    /** a native feed card, inside GDT's NativeAdContainer in the container */
    @Test
    public void nativeFeedIsRenderedInsideNativeAdContainer() throws Exception {
        jobs.serve("feed", item(3, "8004", 2, 0));
        AdJobSupport.Recorder feed = new AdJobSupport.Recorder();
        loaded("feed", feed).show(activity);
        idle();
        // The feed card is wrapped, so the container's first child is the NativeAdContainer and
        // the clickable card is the first child of that.
        assertTrue(container.getChildAt(0) instanceof NativeAdContainer);
        View card = ((NativeAdContainer) container.getChildAt(0)).getChildAt(0);
        card.performClick();
        idle();
        assertEquals("[loaded, shown, clicked]", feed.toString());

        // a card already in a page keeps its place and size there, inside the NativeAdContainer
        LinearLayout page = new LinearLayout(activity);
        FeedAdRender render = new FeedAdRender(activity, page);
        page.addView(new View(activity));
        page.addView(render.getAdContainer(), new LinearLayout.LayoutParams(300, 200));
        page.addView(new View(activity));
        // The ad container sits at index 1 between two siblings with 300 by 200 params; building
        // the wrapper must put the NativeAdContainer in that same slot and keep the params, which
        // the index and width checks show.
        new NativeAdWrapper(render);
        assertTrue(page.getChildAt(1) instanceof NativeAdContainer);
        assertEquals(300, page.getChildAt(1).getLayoutParams().width);
    }

    /** a bidding position in server-side mode: the bid's price and token load the ad, the win is noticed */
    @Test
    public void serverSideBidLoadsAtItsPrice() throws Exception {
        // Mode 1 is the server-side bidding mode; tearDown returns it to 0.
        LoaderConfig.getInstance().setGdtBiddingMode(1);
        jobs.server.putGdtBid("8006", 250);
        jobs.serve("bid", item(22, "8006", 1, 5));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("bid", events);
        assertEquals("[loaded]", events.toString());
        // The back-end bid of 250 comes back as an ecpm of 2.5, one hundredth of it.
        assertEquals(2.5, worker.L().getEcpm(), 0);
        // The win notice reaches the server after the load event, so the test waits for the
        // /gdt/win/8006 path to be logged before asserting on it.
        await(() -> jobs.server.events().stream().anyMatch(e -> e.optString("path").equals("/gdt/win/8006")));
        assertTrue(jobs.server.events().stream().anyMatch(e -> e.optString("path").equals("/gdt/win/8006")));

        worker.show(activity);
        idle();
        assertEquals("[loaded, shown, video finished, closed]", events.toString());

        // no bid for the placement: the position fails
        jobs.serve("nobid", item(22, "8007", 1, 5));
        AdJobSupport.Recorder none = new AdJobSupport.Recorder();
        // loaded returns on this failure too, since await only needs a non-empty event list.
        loaded("nobid", none);
        assertEquals("[failed]", none.toString());
    }
}
