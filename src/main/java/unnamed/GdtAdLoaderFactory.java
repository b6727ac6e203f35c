/*
 * Maps an ad source and a position's ad type to the concrete loader for one ad network. All
 * loaders receive the same six arguments unchanged. Callers get null when the source type does not
 * match or the ad type has no case, so they must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.syvetor.vipgift.ByteDecoder;

public class GdtAdLoaderFactory {

    /**
     * Reads only the source type and ad type from its inputs; everything else is passed through to
     * the chosen loader's constructor.
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                                  IAdListener adListener, AdWorkerParams adWorkerParams,String sceneAdId){
        final long enterTime = System.currentTimeMillis();
        // These defaults let a null adSource or positionConfigItem fall through to a null result
        // instead of throwing. An empty source type fails the match below, and -1 matches no case.
        String adSourceString = "";
        int adType = -1;
        if(adSource != null){
            adSourceString = adSource.getSourceType();
        }
        if(positionConfigItem != null){
            adType = positionConfigItem.getAdType();
        }
        AdLoader adLoader = null;
        // Only one source type, the one produced by the decoded name, is handled here. Any other
        // source returns null without looking at adType.
        if(adSourceString.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Ad types 6 and 13 both build reward video loaders. Type 6 uses the
                // GdtRewardVideoAd subclass, which differs only in the source type it reports.
                // Type 11 builds the reward interstitial loader.
                switch(adType){
                    case 3:
                        adLoader = new NativeUnifiedAdWorker(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 22:
                        adLoader = new GdtSplashAdWorker(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 23:
                        adLoader = new GdtNativeSplashAd(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 6:
                        adLoader = new GdtRewardVideoAd(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 7:
                        adLoader = new GdtInterstitialAd(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 8:
                        adLoader = new TencentNativeAd(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 9:
                        adLoader = new UnifiedInterstitialLoader(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 10:
                        adLoader = new GdtUnifiedBannerLoader(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 11:
                        adLoader = new GdtRewardInterstitialAd(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 12:
                        adLoader = new NativeExpressAdWorker(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                    case 13:
                        adLoader = new GdtRewardVideoLoader(context,adSource,positionConfigItem,adListener,adWorkerParams,sceneAdId);
                        break;
                }
        }
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464073L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This is null for unmatched source or ad types, for example when positionConfigItem was
        // null and adType stayed -1.
        return adLoader;
    }

}
