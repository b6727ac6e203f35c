/*
 * Adapts an SDK splash ad to the ad loader framework through the hooks EcpmAdLoader overrides.
 * loadAfterInit builds the request, creates the SplashAd with a listener and starts the load. The
 * listener turns SDK events into IAdListener calls, failure statistics and price updates. doShow
 * then places the ad in the container from the worker params. biddingECPMLoss and the exposure
 * callback report the bidding result back to the SDK, and destroy releases the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.mobads.sdk.internal.dn;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduSplashAdapter extends EcpmAdLoader {
    /**
     * Null until loadAfterInit runs. doShow, the bidding calls and destroy all act on this one
     * instance, so a second load replaces the ad they act on.
     */
    private SplashAd splashAd;

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();

        boolean result = super.isSupportCalculateECPM();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public BaiduSplashAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String loaderKey) {
        // Passes every argument straight to the parent loader, which holds the context, position,
        // listener and params used below.
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, loaderKey);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();

        // Requests a creative sized to the whole screen in dp, read from the current
        // configuration, and adds three fixed key-value extras to the request.
        RequestParameters.Builder builder = buildBaiduRequestParams()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        RequestParameters request = builder.build();
        // The SDK ad gets the application context rather than the context handed to the adapter.
        splashAd = new SplashAd(context.getApplicationContext(), positionId,
                request, new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onAdDismissed() {
                long startTime = System.currentTimeMillis();

                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            /**
             * 广告曝光
             */
            @Override
            public void onAdPresent() {
                long startTime = System.currentTimeMillis();

                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (splashAd != null) {
                    AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                            + ByteDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            /**
             * 广告加载失败
             */
            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();

                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                loadFailStat(reason);
                loadNext();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            /**
             * 请求缓存成功
             */
            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();

                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (isBidding()) {
                    double priceD = parsePrice(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(priceD);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onAdCacheFailed() {
                long startTime = System.currentTimeMillis();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();

                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            /**
             * 落地页关闭
             */
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();

                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462901L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }


        });
        // The app sid comes from the global config and must be set before load, because load
        // starts the request.
        splashAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        splashAd.load();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();

        // Reads the SDK's internal ad object through two private fields
        ReflectUtils reflectUtil = ReflectUtils.reflect(splashAd);
        // The first hop yields the SDK's internal request object, typed as dn.
        dn request = reflectUtil.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
        ReflectUtils jsreflectUtil = ReflectUtils.reflect(request);
        // The second hop yields the raw ad object, returned untyped.
        Object js = jsreflectUtil.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return js;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long startTime = System.currentTimeMillis();

        super.biddingECPMLoss(winner);
        if (splashAd != null) {
            // The price text and the params built from the winning loader make up the loss report
            // sent to the SDK.
            String secondPriceStr = getPriceText();
            HashMap lossParams = buildEcpmParams(winner);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + ByteDecoder.decode(new byte[]{}, new byte[]{}) + secondPriceStr + ByteDecoder.decode(new byte[]{}, new byte[]{}) + lossParams.toString());
            splashAd.biddingFail(secondPriceStr, lossParams);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();

        if (params.getBannerContainer() == null) {
            String errorOMsg = ByteDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logError(AD_LOG_TAG, errorOMsg);
            debugToast(errorOMsg);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144462901L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        // The SDK renders the splash into the container it is given.
        splashAd.show(params.getBannerContainer());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();

        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462901L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
