/*
 * Reward video loader that reuses GdtRewardVideoLoader unchanged except for reporting REWARD_VIDEO
 * as its source type. The factory creates it for ad type 6.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

/**
 * @describe 激励视频
 */
public class GdtRewardVideoAd extends GdtRewardVideoLoader {

    public GdtRewardVideoAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String style) {
        super(context, source, positionConfigItem, adListener, params, style);
    }

    /**
     * Always REWARD_VIDEO. Everything else, including loading, showing and bidding, comes from
     * GdtRewardVideoLoader.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464066L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
