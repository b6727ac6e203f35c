/*
 * Loads and shows a Baidu express interstitial ad as one source in the mediation loader chain.
 * loadAfterInit creates the SDK ad, attaches a listener and starts the request. The listener turns
 * SDK callbacks into IAdListener events, and on failure or no-fill it records stats and hands
 * control to the next source through loadNext. In bidding mode the price is read from the SDK's
 * ECPM level when the video download succeeds, before the loaded event is sent. doShow only shows
 * once the SDK reports the ad ready, and biddingECPMLoss reports a lost bid back to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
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

public class ExpressInterstitialWorker extends EcpmAdLoader {

    /**
     * Replaced with a new SDK ad on each loadAfterInit call and null before the first one, which
     * is why doShow and biddingECPMLoss check it for null.
     */
    private ExpressInterstitialAd interstitialAd;

    public ExpressInterstitialWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        // The app SID and the request parameters are set on the ad before load is called.
        interstitialAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onAdCacheFailed() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onADLoaded() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));

            }

            @Override
            public void onAdClick() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                AppLog.logInfo(AD_LOG_TAG,  ByteDecoder.decode(new byte[]{},new byte[]{}));
                // onAdFailed and onNoAd both record the failure and call loadNext, so either
                // callback moves the chain to the next source, and this source makes no retry.
                loadFailStat(code, msg);
                loadNext();
            }

            @Override
            public void onNoAd(int code, String msg) {
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{},new byte[]{}));
                loadFailStat(code, msg);
                loadNext();
            }

            @Override
            public void onADExposed() {
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Uses -100, the same code doShow passes when the ad is not ready, so both show
                // failures carry one code.
                notifyShowFailed(-100,ByteDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // This callback, not onADLoaded, is where a successful load is reported. The price
                // is stored before onAdLoaded is called, so it is already set when the listener is
                // notified.
                if (isBidding()) {
                    double price = parsePrice(interstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // With no listener, neither the log line nor the loaded event is produced,
                // although the bidding price above is still stored.
                if (adListener != null) {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                    adListener.onAdLoaded();
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
        });
        interstitialAd.setRequestParameters(buildBaiduRequestParams().build());
        interstitialAd.load();
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        // Two levels of reflection into the SDK's private fields
        Object innerObject = ReflectUtils.reflect(interstitialAd).field(ByteDecoder.decode(new byte[]{},new byte[]{})).get();
        // The first field read gives an inner SDK object, and the field read from that object is
        // returned as the raw ad; any reflection failure propagates through the declared
        // Throwable.
        return ReflectUtils.reflect(innerObject).field(ByteDecoder.decode(new byte[]{},new byte[]{})).get();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if(interstitialAd!=null){
            // The text from getPriceText and the params built from the winner are what the SDK
            // receives through biddingFail below.
            String winnerPrice = getPriceText();
            HashMap<String, Object> ext = buildEcpmParams(winner);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType() +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}) + ext.toString());
            interstitialAd.biddingFail(winnerPrice, ext);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // An ad that is not yet ready, or was never created, goes to notifyShowFailed instead of
        // reaching the SDK's show.
        if(interstitialAd != null && interstitialAd.isReady()){
            interstitialAd.show(activity);
        }else{
            notifyShowFailed(-100, ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The mediation layer sees this loader as an INTERACTION source.
        return AdSourceType.INTERACTION;
    }

}
