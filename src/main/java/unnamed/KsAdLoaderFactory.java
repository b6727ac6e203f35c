/*
 * Picks which ad loader to build for one ad position. The source type from the AdSource and the ad
 * type from the position config select a concrete loader class, and every loader is built with the
 * same six arguments. An unhandled source type or ad type returns null, so callers must handle a
 * missing loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class KsAdLoaderFactory {

    /**
     * A null positionConfigItem leaves the ad type at -1, which no case handles, so the result is
     * null.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adStrategyId) {
        long startTime = System.currentTimeMillis();
        AdLoader adWorker = null;

        // Kept non-null so the equals check below cannot throw when adSource is null.
        String sourceType = "";
        if (adSource != null){
            sourceType = adSource.getSourceType();
        }

        int adType =-1;
        if (positionConfigItem != null){
            adType = positionConfigItem.getAdType();
        }

        // Only one source type is handled here; any other type skips the switch, and adWorker
        // stays null.
        if (sourceType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Each ad type code maps to one loader class. Codes 6 and 8 and anything above 11 have
            // no case, so adType 6, for example, returns null.
            switch (adType) {
                case 1:
                    adWorker = new RewardVideoAdWorker(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 2:
                    adWorker = new KsFullScreenAdapter(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 3:
                    adWorker = new KsNativeAdAdapter(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 4:
                    adWorker = new KsFeedAdWorker(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 5:
                    adWorker = new DrawAdLoader(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 7:
                    adWorker = new KuaishouSplashAd(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 9:
                    adWorker = new KsInterstitialAdSource(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 10:
                    adWorker = new KsFullScreenVideoAdWorker(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
                case 11:
                    adWorker = new KsNativeInteractionAdWorker(context, adSource, positionConfigItem, listener, adWorkerParams, adStrategyId);
                    break;
            }
        }
        // The time between the two clock reads is printed only past a fixed threshold and never
        // changes the returned loader.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adWorker;
    }

}
