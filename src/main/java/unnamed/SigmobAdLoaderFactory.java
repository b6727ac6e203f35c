/*
 * Picks the concrete Sigmob ad worker for a source and position config. A source counts as Sigmob
 * if it is a SigmobSource or its type string equals one fixed name. The config's ad type then
 * selects splash (1), reward video (2), interstitial (3) or native (4), each built with the same
 * arguments. Any other case returns null, so callers must handle a missing loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.sigmobcore.SigmobSource;

public class SigmobAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdSource source,
                                          PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,
                                          AdWorkerParams params, String extras) {
        long enter = System.currentTimeMillis();
        // A null source becomes an empty type string and a null config becomes type -1, which
        // reaches no case and yields null.
        String sourceType = null != source ? source.getSourceType() : "";
        int adType = null != positionConfigItem ? positionConfigItem.getAdType() : -1;

        AdLoader worker = null;
        // only the one supported source type gets a loader, picked by ad type
        if (source instanceof SigmobSource || sourceType.hashCode() == -1818601297 && sourceType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (adType) {
                case 1:
                    worker = new SigmobSplashAdWorker(context, source, positionConfigItem, listener, params, extras);
                    break;
                case 2:
                    worker = new SigmobRewardVideoAd(context, source, positionConfigItem, listener, params, extras);
                    break;
                case 3:
                    worker = new SigmobInterstitialWorker(context, source, positionConfigItem, listener, params, extras);
                    break;
                case 4:
                    worker = new SigmobNativeAd(context, source, positionConfigItem, listener, params, extras);
                    break;
                default:
                    break;
            }
        }
        long exit = System.currentTimeMillis();
        if (exit - enter > 1689144463177L) {
            System.out.println(exit - enter + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return worker;
    }
}
