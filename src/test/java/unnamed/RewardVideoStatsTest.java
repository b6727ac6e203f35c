/*
 * Loads one ad for each of two positions served by AdJobSupport's server, then passes them to the
 * AdStatsReporter singleton and reads the show counter from its MMKV store. The count is taken
 * after the first reward show, because the store keeps counts from earlier runs. The two later
 * shows must then add exactly one: the interstitial adds nothing and the reward video adds one, so
 * a baseline of 5 must become 6.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.AdJobSupport.await;
import static unnamed.AdJobSupport.item;

import com.syvetor.business.statistics.AdStatsReporter;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdStatsReporter counts the shows of reward videos only, in its MMKV store (id and key are hidden strings). */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoStatsTest {
    private AdJobSupport jobs;

    @After
    public void tearDown() {
        jobs.server.stop();
    }

    private AdWorker loaded(String position) throws Exception {
        AdJobSupport.Recorder events = new AdJobSupport.Recorder();
        AdWorker worker = new AdWorker(jobs.app, new SceneAdRequest(position), new AdWorkerParams(), events);
        worker.load();
        // Returns as soon as any event is recorded, so the worker is returned whether its load
        // succeeded or failed.
        await(() -> !events.list.isEmpty());
        return worker;
    }

    @Test
    public void onlyRewardVideoShowsAreCounted() throws Exception {
        jobs = new AdJobSupport();
        jobs.serve("reward", item(6, "8001", 4, 0));
        jobs.serve("interstitial", item(9, "8002", 3, 0));
        AdWorker reward = loaded("reward");
        AdWorker interstitial = loaded("interstitial");
        MMKV store = MMKV.mmkvWithID(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String showCountKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
        AdStatsReporter stats = AdStatsReporter.Companion.getLazyInstance();

        stats.onAdShow(reward);
        int shown = store.decodeInt(showCountKey, 0);
        stats.onAdShow(interstitial);
        stats.onAdShow(reward);
        assertEquals(shown + 1, store.decodeInt(showCountKey, 0));
    }
}
