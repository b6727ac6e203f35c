/*
 * Each test serves a position config whose items name "sigmob", then loads it through
 * AdNetworkRule into an AdWorker with a Recorder and shows it on the rule's activity or container.
 * The recorded callback sequence is compared as a string, so the order of the callbacks matters as
 * much as their presence. Before each test, setUp registers a SigmobSource under the "sigmob"
 * alias, with SigmobAdLoaderFactory::createAdLoader as its factory, so those configs reach the
 * Sigmob loaders. The bidding test also checks what the rule's server received: the bid requests
 * and the win and loss notices.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AdNetworkRule.item;

import android.os.SystemClock;
import android.view.View;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.sigmobcore.SigmobSource;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sigmob ads from an AdWorker, on position configs that name Sigmob, through its source (SigmobSource) and factory
 * (SigmobAdLoaderFactory), on the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SigmobAdsTest {
    private static final String SIGMOB = "sigmob";

    @Rule
    public final AdNetworkRule ads = new AdNetworkRule();

    @Before
    public void setUp() {
        // The alias is registered again before every test, since the rule is created anew for each
        // one.
        AdNetworkRule.alias(SIGMOB, new SigmobSource(AdNetworkRule.HIDDEN, SigmobAdLoaderFactory::createAdLoader));
    }

    @Test
    public void splashShowsInTheContainerOrTellsTheCallerItCannot() throws Exception {
        ads.serve("sm-splash", item(SIGMOB, "s101", 1, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("sm-splash", events);
        worker.show(ads.activity);
        // Runs the work the splash posted to the main looper, so the view exists in the container
        // before it is clicked.
        AdJobSupport.idle();
        ads.container.getChildAt(0).performClick();
        // The click comes after the ad's own close, so "clicked" is the last event recorded.
        assertEquals("[loaded, shown, reward finished, closed, clicked]", events.toString());

        // no container to show it in: the SDK's show error reaches the caller
        AdJobSupport.Recorder nowhere = new AdJobSupport.Recorder();
        // These params give the ad no container, so showing it must fail instead of drawing.
        worker = ads.load("sm-splash", new AdWorkerParams(), nowhere);
        assertEquals("[loaded, show failed]", ads.show(worker, nowhere));
    }

    @Test
    public void rewardVideoAndInterstitialPlayOverThePage() throws Exception {
        ads.serve("sm-reward", item(SIGMOB, "s102", 2, 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("sm-reward", events);
        assertEquals("[loaded, shown, video finished, rewarded, reward finished, closed]", ads.show(worker, events));

        ads.serve("sm-interstitial", item(SIGMOB, "s103", 3, 1, 0));
        events = new AdJobSupport.Recorder();
        worker = ads.load("sm-interstitial", events);
        // Unlike the reward video, the interstitial never reports "rewarded".
        assertEquals("[loaded, shown, video finished, reward finished, closed]", ads.show(worker, events));
    }

    @Test
    public void nativeAdIsRenderedIntoTheContainerAndAFailedLoadHandsOn() throws Exception {
        // the first tier's placement has no ad: its load error hands on to the next tier at once
        ads.serve("sm-native", item(SIGMOB, "", 4, 1, 0), item(SIGMOB, "s104", 4, 2, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        long start = SystemClock.uptimeMillis();
        AdWorker worker = ads.load("sm-native", events);
        assertEquals("s104", worker.L().getPositionId());
        // If the load finishes within 3000 ms, the empty placement failed over at once rather than
        // after the first tier's wait.
        assertTrue("before the first tier's 3 s wait", SystemClock.uptimeMillis() - start < 3000);

        ads.show(worker, events);
        View card = ads.container.getChildAt(0);
        card.performClick();
        // Clicking the card's close button and then idling removes the card, so the container ends
        // up empty.
        card.findViewById(R.id.native_ad_close).performClick();
        AdJobSupport.idle();
        assertEquals(0, ads.container.getChildCount());
        assertEquals("[loaded, shown, clicked, closed]", events.toString());
    }

    @Test
    public void serverSideBidPicksTheHigherBidAndSendsItsWinAndLossNotices() throws Exception {
        // The first bid is higher, 180 against 120, so s201 wins, and its ecpm is read back as 1.8
        // (180 / 100).
        ads.server.putBid(SIGMOB, "s201", 180);
        ads.server.putBid(SIGMOB, "s202", 120);
        ads.serve("sm-bid", item(SIGMOB, "s201", 2, 1, 5), item(SIGMOB, "s202", 2, 1, 5));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = ads.load("sm-bid", events);

        // Only one "loaded" is recorded even though two bidding items were loaded.
        assertEquals("[loaded]", events.toString());
        assertEquals("s201", worker.L().getPositionId());
        assertEquals(1.8, worker.L().getEcpm(), 0.001);
        // One bid request is recorded for each bidding item, and each carries the SDK's token.
        assertEquals(2, ads.bids(SIGMOB).size());
        JSONObject bid = ads.bids(SIGMOB).get(0);
        assertEquals("sigmob-sdk-token", bid.getString("token"));
        // The winner's win notice and the loser's loss notice are awaited separately, by path.
        ads.awaitNotice("/bid/sigmob/win");
        ads.awaitNotice("/bid/sigmob/loss");

        // no bid: the bidding loader fails and the next tier serves
        ads.serve("sm-nobid", item(SIGMOB, "s203", 2, 1, 5), item(SIGMOB, "s204", 2, 2, 0));
        // No bid was put for s203, so its bidding loader fails and s204 serves.
        worker = ads.load("sm-nobid", new AdJobSupport.Recorder());
        assertEquals("s204", worker.L().getPositionId());
    }
}
