/*
 * Splash-position variant of the feed ad worker. When the worker params supply a banner container,
 * it renders into a BannerContainerRender built on that container. Otherwise it uses the parent's
 * wrapped render. It holds at most one such render in a field. It releases the previous render
 * whenever a new one replaces it, and releases the current one on destroy, after the parent's
 * destroy has run.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdRender;
import com.telmeno.core.adcore.ad.view.style.BannerContainerRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import com.syvetor.vipgift.ByteDecoder;

public class SplashBannerAdWorker extends TTFeedAdWorker {

    /**
     * Render built for the banner container. It stays null until the container path runs and is
     * reset to null on destroy.
     */
    private BannerContainerRender bannerView;

    public SplashBannerAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String tag) {
        super(ctx, adSource, positionConfigItem, adListener, workerParams, tag);
    }

    @Override
    protected AdRender wrapperRender(AdRender render) {
        long timeStampStart = System.currentTimeMillis();
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer != null){
            //使用bannerView
            BannerContainerRender oldView = bannerView;
            bannerView = new BannerContainerRender(application, bannerContainer);
            if(oldView != null){
                oldView.release();
            }
            long costTime = System.currentTimeMillis() - timeStampStart;
            if (costTime > 1689144464036L){
                System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bannerView;
        }else {
            // With no params or no banner container, this falls back to the parent's wrapping of
            // the given render.
            AdRender r = super.wrapperRender(render);
            long costTime = System.currentTimeMillis() - timeStampStart;
            if (costTime > 1689144464036L){
                System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return r;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long timeStampStart = System.currentTimeMillis();
        // Fixed value regardless of state, so this worker always reports itself as a splash
        // source.
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464036L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    public void destroy() {
        long timeStampStart = System.currentTimeMillis();
        super.destroy();
        // Released after super.destroy(). The null check and reset make a repeated destroy call
        // skip the banner render.
        if(bannerView != null){
            bannerView.release();
            bannerView = null;
        }
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464036L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
