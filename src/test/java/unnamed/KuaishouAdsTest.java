/*
 * Runs the same serve, load, show and compare flow for Kuaishou through AdNetworkRule, checking
 * the recorded events after each show. setUp aliases "kuaishou" to an AdSource named HIDDEN whose
 * loaders come from KsAdLoaderFactory.createAdLoader. Position ids are numeric strings built from
 * a prefix and the ad type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.AdNetworkRule.item;

import android.app.Dialog;
import android.view.View;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Kuaishou ads from an AdWorker, on position configs that name Kuaishou, through its factory (KsAdLoaderFactory), on
 * the SDK stand-in. Kuaishou's position ids are numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaishouAdsTest {
    /**
     * Network name on the served items, aliased in setUp.
     */
    private static final String KS = "kuaishou";

    @Rule
    public final AdNetworkRule ads = new AdNetworkRule();

    @Before
    public void setUp() {
        // The method reference is the loader factory that the source calls; this registration must
        // come before any load.
        AdNetworkRule.alias(KS, new AdSource(AdNetworkRule.HIDDEN, KsAdLoaderFactory::createAdLoader));
    }

    @Test
    public void videoAdsAndTheInterstitialPlayOverThePage() throws Exception {
        ads.serve("ks-reward", item(KS, "1001", 1, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("ks-reward", events);
        // Only the reward video records "rewarded", between "video finished" and "reward
        // finished".
        assertEquals("[loaded, shown, video finished, rewarded, reward finished, closed]", ads.show(worker, events));

        // 2 and 10: the full-screen videos; 9: the interstitial
        String[] shows = {"[loaded, shown, video finished, reward finished, closed]",
                "[loaded, shown, video finished, reward finished, closed]", "[loaded, shown, closed]"};
        // Parallel to shows: index k pairs types 2, 10 and 9 with their expected sequences, and
        // the interstitial's sequence has no video events.
        int[] adTypes = {2, 10, 9};
        for (int k = 0; k < adTypes.length; k++) {
            // Position ids come out as "1002", "10010" and "1009".
            ads.serve("ks-full-" + adTypes[k], item(KS, "100" + adTypes[k], adTypes[k], 1, 0));
            events = new AdJobSupport.Recorder();
            worker = ads.load("ks-full-" + adTypes[k], events);
            assertEquals("type " + adTypes[k], shows[k], ads.show(worker, events));
        }
    }

    @Test
    public void feedDrawAndSplashShowInTheContainer() throws Exception {
        // 4 feed, 5 draw: the ad's view in the container reports shown and clicks
        for (int adType : new int[]{4, 5}) {
            // Cleared for each type so that the child clicked below belongs to this type's ad.
            ads.container.removeAllViews();
            ads.serve("ks-view-" + adType, item(KS, "200" + adType, adType, 1, 0));
            AdJobSupport.Recorder events = new AdJobSupport.Recorder();
            AdWorker worker = ads.load("ks-view-" + adType, events);
            ads.show(worker, events);
            // Clicked directly on the container's first child, with no descent into nested views.
            ads.container.getChildAt(0).performClick();
            assertEquals("type " + adType, "[loaded, shown, clicked]", events.toString());
        }

        // 7 splash: shown, then closed at its end
        ads.container.removeAllViews();
        ads.serve("ks-splash", item(KS, "2007", 7, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("ks-splash", events);
        // The splash closes on its own at its end, which records "closed" during the show.
        assertEquals("[loaded, shown, closed]", ads.show(worker, events));

        // a splash the SDK can't show (no activity) tells the caller
        AdJobSupport.Recorder failing = new AdJobSupport.Recorder();
        // Reloads the same "ks-splash" position, whose served items are still in place.
        worker = ads.load("ks-splash", failing);
        // A null activity makes the show fail after the load, which is recorded as "show failed".
        worker.show(null);
        AdJobSupport.idle();
        assertEquals("[loaded, show failed]", failing.toString());
    }

    @Test
    public void nativeAdsAreRenderedIntoTheContainerOrADialog() throws Exception {
        ads.serve("ks-native", item(KS, "3003", 3, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("ks-native", events);
        ads.show(worker, events);
        View card = ads.container.getChildAt(0);
        card.performClick();
        // The card click records "clicked"; the close button removes the card and leaves the
        // container empty.
        card.findViewById(R.id.native_ad_close).performClick();
        AdJobSupport.idle();
        assertEquals(0, ads.container.getChildCount());
        assertEquals("[loaded, shown, clicked, closed]", events.toString());

        ads.serve("ks-dialog", item(KS, "3011", 11, 1, 0));
        events = new AdJobSupport.Recorder();
        worker = ads.load("ks-dialog", events);
        ads.show(worker, events);
        // Type 11 opens a dialog; its close button dismisses it and records "closed" with no
        // click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.native_ad_close).performClick();
        AdJobSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals("[loaded, shown, closed]", events.toString());
    }

    @Test
    public void serverSideBidPicksTheHigherBidAndSendsItsWinAndLossNotices() throws Exception {
        // Bids of 250 for 5001 and 150 for 5002, both tier-1 reward items, so 5001 wins.
        ads.server.putBid(KS, "5001", 250);
        ads.server.putBid(KS, "5002", 150);
        ads.serve("ks-bid", item(KS, "5001", 1, 1, 5), item(KS, "5002", 1, 1, 5));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("ks-bid", events);

        assertEquals("[loaded]", events.toString());
        assertEquals("5001", worker.L().getPositionId());
        // The bid of 250 becomes an eCPM of 2.5, the bid divided by 100.
        assertEquals(2.5, worker.L().getEcpm(), 0.001);
        assertEquals(2, ads.bids(KS).size());
        JSONObject bid = ads.bids(KS).get(0);
        // The token is "ks-<positionId>", e.g. "ks-5001", without the suffix that CSJ's tokens
        // carry.
        assertEquals("ks-" + bid.getString("positionId"), bid.getString("token"));
        // Awaited after the load: the win goes to 5001, the loss to 5002.
        ads.awaitNotice("/bid/kuaishou/win");
        ads.awaitNotice("/bid/kuaishou/loss");

        // no bid: the bidding loader fails and the next tier serves
        ads.serve("ks-nobid", item(KS, "5003", 1, 1, 5), item(KS, "5004", 1, 2, 0));
        // 5003 has no bid, so its loader fails and tier-2 5004 serves; the events are not checked
        // here.
        worker = ads.load("ks-nobid", new AdJobSupport.Recorder());
        assertEquals("5004", worker.L().getPositionId());
    }
}
