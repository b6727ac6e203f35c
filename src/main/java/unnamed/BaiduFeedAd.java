/*
 * Loads one Baidu native feed ad through a BaiduNativeManager, wraps it for display and takes part
 * in price bidding. loadAfterInit starts an asynchronous request; the manager's callbacks either
 * store the first response and notify the listener, or record the failure and pass control on with
 * loadNext. The stored response is the state shared with the later steps: biddingECPMLoss reports
 * a lost auction with it, doShow reports a win once the ad is shown, and getRawAdObject reads a
 * field out of it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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
import java.util.List;

/**
 * Baidu feed (native) ad loader with bidding support.
 */
public class BaiduFeedAd extends EcpmAdLoader{

    /**
     * Stays null until onNativeLoad gets a non-empty list. The bidding, show and raw-object
     * methods all read it, so a null check guards each bidding report.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once in the constructor and reused for every load of this instance.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * The result comes unchanged from the parent loader. This override adds no condition of its
     * own.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis= System.currentTimeMillis();
        boolean supportCalculateECPM= super.isSupportCalculateECPM();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return supportCalculateECPM;
    }

    /**
     * positionId is read only after the parent constructor has run, so the manager is bound to
     * whatever value the parent assigned.
     */
    public BaiduFeedAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, mPositionConfigItem, adListener, adWorkerParams, requestId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Returns as soon as the request is queued. The outcome arrives later through exactly one of
     * the listener's load, fail or no-ad callbacks.
     */
    @Override
    protected void loadAfterInit() {
        long currentTimeMillis= System.currentTimeMillis();
        RequestParameters requestParameters = buildBaiduRequestParams().build();
        // The app sid comes from the global config and is set again on every load, before
        // loadFeedAd, so a changed config value takes effect on the next request.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis= System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure. It is recorded with loadFailStat,
                // loadNext moves on, and the early return keeps onAdLoaded from firing.
                if (list == null || list.size() == 0) {
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    return;
                }
                // Only the first response is kept; any further ones in the list are dropped.
                nativeResponse = list.get(0);
                // In bidding mode the ECPM level string is parsed into a price and stored before
                // onAdLoaded fires. A listener that compares prices on load therefore already sees
                // this source's bid.
                if (isBidding()) {
                    double ecmpPrice = parsePrice(nativeResponse.getECPMLevel());

                    setCurADSourceEcpmPrice(ecmpPrice);
                }
                // Built before the listener is told, so doShow finds nativeAdData set.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onNativeFail(int errorCode, String s) {
                long currentTimeMillis= System.currentTimeMillis();
                // The message joins the error code, a separator and the SDK's text. The same
                // string goes both to the log and to the failure statistics.
                String error = errorCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onNoAd(int errorCode, String s) {
                long currentTimeMillis= System.currentTimeMillis();
                String error = errorCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();
                long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis= System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis= System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onLpClosed() {
                long currentTimeMillis= System.currentTimeMillis();

                long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462908L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        });
        long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis= System.currentTimeMillis();
        AdSourceType type=AdSourceType.FEED;long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return type;
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        long currentTimeMillis= System.currentTimeMillis();
        Object object = ReflectUtils.reflect(nativeResponse)
                .field(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return object;
    }

    @Override
    protected void biddingECPMLoss(AdLoader mLoader) {
        long currentTimeMillis= System.currentTimeMillis();
        super.biddingECPMLoss(mLoader);
        if (nativeResponse != null) {
            String mEPCMPrice = getPriceText();
            HashMap ext = buildEcpmParams(mLoader);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + mEPCMPrice + ByteDecoder.decode(new byte[]{}, new byte[]{}) + ext.toString());
            nativeResponse.biddingFail(mEPCMPrice, ext);
        }
        long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis= System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis= System.currentTimeMillis();
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        // The win price sent back is the response's own ECPM level string, not the
                        // parsed double stored at load.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                }
            });
        }

        // Called whether or not nativeAdData was set; only the bidding listener depends on that
        // check.
        renderNativeView();
        long elapsed=System.currentTimeMillis()-currentTimeMillis;if (elapsed>1689144462909L){System.out.println(elapsed+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
