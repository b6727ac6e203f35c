/*
 * Banner loader for the Baidu ad SDK that fetches nothing: once the base class has initialised, it
 * reports a load failure and hands control to the next loader in the chain. The show step only
 * reveals the banner container from the worker params. Because caching is turned off, the base
 * class cannot reuse a result from this loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BaiduBannerLoader extends AdLoader {
    private AdView adView;
    private final AtomicBoolean loadedFlag = new AtomicBoolean(false);

    public BaiduBannerLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigBean,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigBean, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Reports failure code -100 to the load statistics, then calls loadNext so the base loader
     * moves on to the next source.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        loadFailStat(-100, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462913L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Puts the banner view into the container from the worker params, sized -1 by -1, which is
     * MATCH_PARENT in both directions.
     */
    private void addBannerToContainer() {
        long startTime = System.currentTimeMillis();
        // The container is hidden first so the banner stays out of view until doShow makes it
        // visible.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView, -1, -1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462913L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Showing only switches the shared banner container back to VISIBLE; the Activity argument is
     * not used.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        params.getBannerContainer().setVisibility(View.VISIBLE);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462913L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false, so loaded results from this loader are never kept for reuse.
     */
    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462913L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Adds no cleanup of its own and releases only what the base loader releases.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462913L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
