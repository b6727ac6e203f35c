/*
 * Splash loader built on the native unified worker, overriding three steps. When the worker params
 * supply a banner container, rendering goes into a BannerContainerRender instead of the parent's
 * wrapper. It reports SPLASH as its source type and releases its own render on destroy, after the
 * parent's teardown.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.BannerContainerRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

/**
 * @describe 开屏广告
 */
public class GdtNativeSplashAd extends NativeUnifiedAdWorker {

    /**
     * Holds the render built for the most recent banner container. It is kept so it can be
     * released when a new one replaces it or when destroy runs; it is null when no container was
     * given.
     */
    private BannerContainerRender bannerView;

    public GdtNativeSplashAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String style) {
        super(context, source, positionConfigItem, adListener, params, style);
    }

    /**
     * Without params or a banner container, this defers to the parent's wrapping. With a
     * container, the returned render is built from the application and the container only, and the
     * passed nativeAdView is not used.
     */
    @Override
    protected NativeAdRender wrapperRender(NativeAdRender nativeAdView) {
        long startTime = System.currentTimeMillis();
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            NativeAdRender result = super.wrapperRender(nativeAdView);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144464066L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // A new render is created on every call, so repeated calls in the same worker would each
        // replace the previous one.
        BannerContainerRender bannerView = new BannerContainerRender(application, bannerContainer);
        // release the previous render before replacing it
        if (this.bannerView != null) {
            this.bannerView.release();
        }
        this.bannerView = bannerView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464066L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bannerView;
    }


    /**
     * Always SPLASH, whatever the parent reports.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464066L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The parent is torn down first, then the banner render is released. Nulling the field makes a
     * second destroy skip the release.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (bannerView != null) {
            bannerView.release();
            bannerView=null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464066L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
