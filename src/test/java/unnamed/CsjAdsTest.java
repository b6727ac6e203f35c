/*
 * Drives an AdWorker through CSJ position configs. Each test serves a position's items through the
 * AdNetworkRule, loads a worker with an AdJobSupport.Recorder, shows it on the rule's activity and
 * compares the recorded events as text. setUp registers CSJSource under the "csj" alias before
 * every test, so items naming that network reach it. The fourth item argument is the tier: the
 * interstitial and no-bid cases serve the tier-2 item when tier 1 cannot. The bid tests pass 5 as
 * the last argument where the others pass 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdNetworkRule.item;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.csjcore.CSJSource;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** CSJ (Pangle) ads from an AdWorker, on position configs that name CSJ, through CSJ's source, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdsTest {
    /**
     * Network name that the served items carry; setUp maps it to CSJSource.
     */
    private static final String CSJ = "csj";

    /**
     * Per-test rule that provides the activity, the container, the back-end server and the serve,
     * load, show, bids and awaitNotice helpers used below.
     */
    @Rule
    public final AdNetworkRule ads = new AdNetworkRule();

    @Before
    public void setUp() {
        // Must run before any load, otherwise items naming "csj" have no registered source to
        // resolve to.
        AdNetworkRule.alias(CSJ, new CSJSource(AdNetworkRule.HIDDEN));
    }

    @Test
    public void splashShowsInTheContainerAndInIconModeShrinksToAClickableIcon() throws Exception {
        ads.serve("csj-splash", item(CSJ, "c701", 7, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("csj-splash", events);
        // Compared by simple class name, so the loader class need not be imported or visible to
        // the test.
        assertEquals("CsjSplashLoader", worker.L().getClass().getSimpleName());
        worker.show(ads.activity);
        // Runs posted main-thread work so the show and the splash's own close are recorded before
        // the events are read.
        AdJobSupport.idle();
        assertEquals("[loaded, shown, closed]", events.list.toString());
        // The closed splash leaves exactly one view in the container, which the icon case below
        // clears first.
        assertEquals(1, ads.container.getChildCount());

        // icon mode: when the splash closes, its view shrinks into the container's corner; a click opens the ad there
        ads.container.removeAllViews();
        // Same splash type 7 as above, but the item carries useIcon true, which together with the
        // anim flag set below selects icon mode.
        ads.serve("csj-icon", item(CSJ, "c702", 7, 1, 0).put("useIcon", true));
        AdWorkerParams params = new AdWorkerParams();
        // Unlike ads.load(position, events), this worker gets explicit params, so the container
        // has to be set here.
        params.setBannerContainer(ads.container);
        params.setShouldShowTTSplashAnim(true);
        AdJobSupport.Recorder iconEvents = new AdJobSupport.Recorder();
        worker = ads.load("csj-icon", params, iconEvents);
        worker.show(ads.activity);
        AdJobSupport.idle();
        assertEquals("[loaded, shown, closed]", iconEvents.list.toString());
        // Read after the close: the view is still in the container, now being shrunk.
        View splashView = ads.container.getChildAt(0);
        // Advances the main looper by 500 ms so the shrink reaches its end scale of 0.3 before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.3f, splashView.getScaleX(), 0.01f);
        splashView.performClick();
        // The click detaches the shrunk view, which is how the test sees the icon open the ad.
        assertNull(splashView.getParent());
    }

    @Test
    public void expressAdsShowInTheContainerAndTheInterstitialOverThePage() throws Exception {
        // 5 draw express, 6 banner, 8 native express: the ad's view goes in the container, reports shown and clicks
        for (int adType : new int[]{5, 6, 8}) {
            // Cleared for each type so that getChildAt(0) below is this iteration's ad view;
            // position ids become "c805", "c806" and "c808".
            ads.container.removeAllViews();
            ads.serve("csj-express-" + adType, item(CSJ, "c80" + adType, adType, 1, 0));
            AdJobSupport.Recorder events = new AdJobSupport.Recorder();
            AdWorker worker = ads.load("csj-express-" + adType, events);
            worker.show(ads.activity);
            AdJobSupport.idle();
            View adView = ads.container.getChildAt(0);
            // Descends through first children down to a view that is not a group, so the click
            // lands on the innermost view rather than on a wrapper.
            while (adView instanceof android.view.ViewGroup) {
                adView = ((android.view.ViewGroup) adView).getChildAt(0);
            }
            adView.performClick();
            // The message names the type, so a failure says which of 5, 6 or 8 broke.
            assertEquals("type " + adType, "[loaded, shown, clicked]", events.list.toString());
        }

        // 9 express interstitial over the page; the bid-token-only worker (17) of the first tier never serves
        ads.serve("csj-interstitial", item(CSJ, "c1701", 17, 1, 0), item(CSJ, "c901", 9, 2, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("csj-interstitial", events);
        // The tier-1 type-17 item c1701 never serves, so the loaded position is the tier-2
        // interstitial c901.
        assertEquals("c901", worker.L().getPositionId());
        worker.show(ads.activity);
        AdJobSupport.idle();
        assertEquals("[loaded, shown, closed]", events.list.toString());
    }

    @Test
    public void videoAdsPlayOverThePage() throws Exception {
        // 1 reward video: the reward reaches the caller
        ads.serve("csj-reward", item(CSJ, "c101", 1, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("csj-reward", events);
        // ads.show returns the recorded events as text; only the reward video records "rewarded",
        // between "video finished" and "reward finished".
        assertEquals("[loaded, shown, video finished, rewarded, reward finished, closed]", ads.show(worker, events));

        // 2, 10, 12, 13: the full-screen videos
        for (int adType : new int[]{2, 10, 12, 13}) {
            ads.serve("csj-full-" + adType, item(CSJ, "c20" + adType, adType, 1, 0));
            events = new AdJobSupport.Recorder();
            worker = ads.load("csj-full-" + adType, events);
            // Types 2, 10, 12 and 13 give the reward sequence minus "rewarded", on position ids
            // such as "c202" and "c2010".
            assertEquals("type " + adType, "[loaded, shown, video finished, reward finished, closed]", ads.show(worker, events));
        }
    }

    @Test
    public void selfRenderedAdsAreRenderedIntoTheContainerOrADialog() throws Exception {
        // 3 native, 4 feed, 14 draw feed, 16 splash banner: rendered into the container, closed by its button
        for (int adType : new int[]{3, 4, 14, 16}) {
            // Cleared so the card checked below is this type's and the zero-count check measures
            // only its removal.
            ads.container.removeAllViews();
            ads.serve("csj-native-" + adType, item(CSJ, "c30" + adType, adType, 1, 0));
            AdJobSupport.Recorder events = new AdJobSupport.Recorder();
            AdWorker worker = ads.load("csj-native-" + adType, events);
            ads.show(worker, events);
            View card = ads.container.getChildAt(0);
            // The card click records "clicked" first; the close button then removes the card and
            // records "closed".
            card.performClick();
            card.findViewById(R.id.native_ad_close).performClick();
            AdJobSupport.idle();
            assertEquals("type " + adType, 0, ads.container.getChildCount());
            // The Recorder's own toString is compared here, in the same bracketed form as its
            // list.
            assertEquals("type " + adType, "[loaded, shown, clicked, closed]", events.toString());
        }

        // 11 feed and 15 native as an interstitial: in a dialog over the page
        for (int adType : new int[]{11, 15}) {
            ads.serve("csj-dialog-" + adType, item(CSJ, "c31" + adType, adType, 1, 0));
            AdJobSupport.Recorder events = new AdJobSupport.Recorder();
            AdWorker worker = ads.load("csj-dialog-" + adType, events);
            ads.show(worker, events);
            // Types 11 and 15 show in a dialog, so the close button is looked up in the latest
            // dialog rather than in the container.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.native_ad_close).performClick();
            AdJobSupport.idle();
            assertFalse(dialog.isShowing());
            assertEquals("type " + adType, "[loaded, shown, closed]", events.toString());
        }
    }

    /** the program's own sources, named by the hidden (here empty) name: the first that knows the ad type makes the loader */
    @Test
    public void itemsNamedByTheHiddenNameReachTheRegisteredSources() throws Exception {
        // These items carry the HIDDEN network name, not an alias, so they go to the program's own
        // sources; one is type 1, the other type 16.
        ads.serve("hidden-reward", item(AdNetworkRule.HIDDEN, "1101", 1, 1, 0));
        ads.serve("hidden-splash-banner", item(AdNetworkRule.HIDDEN, "c1116", 16, 1, 0));
        // The class of worker.L() follows from the ad type alone: type 1 gives
        // RewardVideoAdWorker, type 16 gives SplashBannerAdWorker.
        assertTrue(ads.load("hidden-reward", new AdJobSupport.Recorder()).L() instanceof RewardVideoAdWorker);
        assertTrue(ads.load("hidden-splash-banner", new AdJobSupport.Recorder()).L() instanceof SplashBannerAdWorker);
    }

    @Test
    public void serverSideBidPicksTheHigherBidAndSendsItsWinAndLossNotices() throws Exception {
        // Two bids for the two tier-1 items of "csj-bid": 300 for c911 and 200 for c912, so c911
        // wins.
        ads.server.putBid(CSJ, "c911", 300);
        ads.server.putBid(CSJ, "c912", 200);
        ads.serve("csj-bid", item(CSJ, "c911", 9, 1, 5), item(CSJ, "c912", 9, 1, 5));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("csj-bid", events);

        // Only "loaded" is recorded, since the worker is not shown in this test.
        assertEquals("[loaded]", events.list.toString());
        assertEquals("c911", worker.L().getPositionId());
        // The winning bid of 300 comes back as an eCPM of 3.0, the bid divided by 100.
        assertEquals(3.0, worker.L().getEcpm(), 0.001);
        // One bid request per bidding item, two in all.
        assertEquals(2, ads.bids(CSJ).size());
        JSONObject bid = ads.bids(CSJ).get(0);
        // The token follows "csj-<positionId>-2", e.g. "csj-c911-2" for the first request.
        assertEquals("csj-" + bid.getString("positionId") + "-2", bid.getString("token"));
        // Both notices are awaited rather than checked right after the load: the win goes to c911,
        // the loss to c912.
        ads.awaitNotice("/bid/csj/win");
        ads.awaitNotice("/bid/csj/loss");

        // no bid: the bidding loader fails and the next tier serves
        ads.serve("csj-nobid", item(CSJ, "c913", 9, 1, 5), item(CSJ, "c914", 9, 2, 0));
        // No bid is put for c913, so its bidding loader fails and the tier-2 item c914 loads.
        AdJobSupport.Recorder noBid = new AdJobSupport.Recorder();
        worker = ads.load("csj-nobid", noBid);
        assertEquals("c914", worker.L().getPositionId());
        // The failed bid still made a request, which takes the count from 2 to 3.
        assertEquals(3, ads.bids(CSJ).size());
    }
}
