/*
 * Reuses the whole load and show flow of ExpressInterstitialWorker and changes only the reported
 * source type to SPLASH, so anything keyed on getAdSourceType treats this worker as a splash
 * source.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class BaiduInterstitialSplashWorker extends ExpressInterstitialWorker {
    public BaiduInterstitialSplashWorker(Context ctx,
                          AdSource source,
                          PositionConfigBean.PositionConfigItem adConfig,
                          IAdListener adListener,
                          AdWorkerParams adWorkerParams,
                          String adLogTag) {
        super(ctx, source, adConfig, adListener, adWorkerParams, adLogTag);

    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The timing check sits in finally, so it runs after the return value is computed and
        // cannot change it.
        long startTime= System.currentTimeMillis();try{
        return AdSourceType.SPLASH;
        }finally{long endTime=System.currentTimeMillis();if(endTime-startTime>1689144462907L){System.out.println(endTime-startTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));}}
    }
}
