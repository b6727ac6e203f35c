/*
 * Chooses a Baidu loader class from the position's ad type, but only when the source type matches
 * one fixed value. Every branch passes the same six arguments to the chosen loader's constructor.
 * For a null source, a null position, another source or an unlisted type, the result is null, so
 * callers must handle a missing loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class BaiduAdLoaderFactory {

    /**
     * 创建广告加载器
     */
    public static AdLoader createLoader(Context context, AdSource sourceConfig,
                                        PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        long startTime = System.currentTimeMillis();
        // A null source becomes an empty type and a null position becomes -1, so neither can match
        // and neither throws.
        String positionSource = sourceConfig != null ? sourceConfig.getSourceType() : "";
        int positionType = positionConfigBean != null ? positionConfigBean.getAdType() : -1;
        AdLoader loader = null;

        // Called on positionSource, which the line above ensures is never null.
        if (positionSource.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Ad types 2 through 15 each select one loader; -1, 0, 1 and values above 15 leave
            // loader null.
            switch (positionType) {
                case 2:
                    loader = new BaiduSplashAdapter(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;

                case 3:
                    loader = new BaiduFeedAd(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 4:
                    loader = new BaiduFitWidthFeedAdLoader(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;

                case 5:
                    loader = new BaiduVideoFeedAd(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 6:
                    loader = new BaiduRewardVideoAd(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 7:
                    loader = new BaiduBannerLoader(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 8:
                    loader = new BaiduNativeLoader(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);

                    break;
                case 9:
                    loader = new BaiduExpressAdWorker(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 10:
                    loader = new ExpressInterstitialWorker(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 11:
                    loader = new BaiduRewardVideoLoader(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;

                case 12:
                    loader = new BaiduFeedAdLoader(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 13:
                    loader = new BaiduFeedAdWorker(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 14:
                    loader = new FullVideoAdLoader(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                    break;
                case 15:
                    loader = new BaiduInterstitialSplashWorker(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
                // Case 15 has no break but falls into default, which only breaks, so the loader
                // chosen for 15 is still returned.
                default:
                    break;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return loader;
    }
}
