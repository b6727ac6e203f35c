/*
 * Runs splash, feed and full-screen video ads through AdWorker on positions served by
 * AdJobSupport. It builds the native interaction and reward video loaders directly with
 * BaiduAdLoaderFactory.createLoader, through create(). Each test records the listener's events in
 * a Recorder and checks their order after showing and idling the main looper. loaded() gives the
 * worker a FrameLayout container, set as the activity's content view, for splash and feed ads to
 * render into.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.AdJobSupport.await;
import static unnamed.AdJobSupport.idle;
import static unnamed.AdJobSupport.item;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Baidu ads from an AdWorker for a position whose config names Baidu and the ad type, through the registered
 * Baidu factory, on the Baidu SDK stand-in. With the networks' names hidden (all empty), the types that GDT's
 * factory also knows go to GDT, registered first: loaders of those types are made here by the Baidu factory itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {
    private AdJobSupport jobs;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        jobs = new AdJobSupport();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        jobs.server.stop();
    }

    /**
     * Waits only for the first event; a failed load also ends the wait, and the test's event
     * assertions catch it.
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
    public void splashShowsInTheContainer() throws Exception {
        jobs.serve("splash", item(2, "7001", 1, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("splash", events);
        // The worker is expected to pick BaiduSplashAdapter for this position's type.
        assertTrue(worker.L() instanceof BaiduSplashAdapter);

        worker.show(activity);
        container.getChildAt(0).performClick();
        idle();
        assertEquals("[loaded, clicked, shown, closed]", events.toString());
    }

    @Test
    public void feedAdIsRenderedIntoTheContainer() throws Exception {
        jobs.serve("feed", item(4, "7002", 2, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("feed", events);

        worker.show(activity);
        idle();
        // The feed card is the container's first child; its button text, tag icon and close view
        // come from the SDK's resources.
        ViewGroup card = (ViewGroup) container.getChildAt(0);
        assertEquals(activity.getString(R.string.baidu_ad_btn_ad_detail),
                ((TextView) card.findViewById(R.id.native_ad_button)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.native_ad_tag).getVisibility());
        assertTrue(((ImageView) card.findViewById(R.id.native_ad_tag)).getDrawable() != null);
        card.performClick();
        // A click on the card is recorded, and then the close view removes the card, leaving the
        // container empty.
        card.findViewById(R.id.native_ad_close).performClick();
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded, shown, clicked, closed]", events.toString());

        // with no container to render into, the show fails
        AdJobSupport.Recorder nowhere = new AdJobSupport.Recorder();
        // Null params leave no banner container, so the loaded feed ad has nowhere to render and
        // its show fails.
        AdWorker noContainer = new AdWorker(activity, new SceneAdRequest("feed"), null, nowhere);
        noContainer.load();
        await(() -> !nowhere.list.isEmpty());
        noContainer.show(activity);
        idle();
        assertEquals("[loaded, show failed]", nowhere.toString());
    }

    @Test
    public void fullScreenVideoPlaysToItsEnd() throws Exception {
        jobs.serve("full", item(14, "7003", 5, 0));
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = loaded("full", events);

        worker.show(activity);
        idle();
        // No interaction is needed: during idle() the video plays to its end and closes.
        assertEquals("[loaded, shown, video finished, closed]", events.toString());
    }

    /** a native interaction ad, as the factory makes it: in a dialog over the page, closed by its button */
    @Test
    public void nativeInteractionAdShowsInADialog() throws Exception {
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        // Built outside AdWorker, so loadAfterInit and doShow are called directly, and idle() runs
        // the work they post.
        BaiduNativeLoader loader = (BaiduNativeLoader) create(8, events);
        loader.loadAfterInit();
        idle();
        loader.doShow(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.native_ad_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("[loaded, shown, closed]", events.toString());
    }

    /** the two reward videos, as the factory makes them: the reward reaches the listener; a refused one does not */
    @Test
    public void rewardReachesTheListenerOnlyWhenVerified() throws Exception {
        // A non-empty user id lets the reward be verified; the refused case below clears it.
        SceneAdSdk.setUserId("user-1");
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        BaiduRewardVideoLoader loader = (BaiduRewardVideoLoader) create(11, events);
        // Type 11 must be classed as a reward video in the loader's ad info, read through b().
        assertEquals(AdSourceType.REWARD_VIDEO, loader.getAdInfo().b());
        loader.loadAfterInit();
        idle();
        loader.doShow(activity);
        idle();
        assertEquals("[loaded, shown, reward finished, rewarded, video finished, closed]", events.toString());

        // no user id: the reward is refused; the listener, a plain one, hears the video end and no reward
        SceneAdSdk.setUserId("");
        AdJobSupport.Recorder refused = new AdJobSupport.Recorder();
        // Type 6 yields a BaiduRewardVideoAd, the other reward video class; without a user id its
        // listener hears no rewarded event.
        BaiduRewardVideoAd ad = (BaiduRewardVideoAd) create(6, refused);
        ad.loadAfterInit();
        idle();
        ad.doShow(activity);
        idle();
        assertEquals("[loaded, shown, reward finished, video finished, closed]", refused.toString());
    }

    private Object create(int adType, IAdListener listener) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId("7004");
        // Calls the factory directly with a new AdSource whose factory is the same method, so the
        // registry's routing by type plays no part; params are null and the scene id is reward.
        return BaiduAdLoaderFactory.createLoader(jobs.app, new AdSource("", BaiduAdLoaderFactory::createLoader), item, listener, null, "reward");
    }
}
