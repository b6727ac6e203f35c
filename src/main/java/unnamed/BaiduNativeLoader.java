/*
 * Loads one Baidu feed (native) ad for a position and offers it as an interaction-type ad in the
 * loader chain. The constructor binds a BaiduNativeManager to positionId, and loadAfterInit sets
 * the app SID and requests feed ads. The listener keeps only the first response, wraps it in
 * BaiduNativeAd as nativeAdData and reports onAdLoaded. Every failure path (null or empty list,
 * onNativeFail, onNoAd) records a failure stat and calls loadNext. In bidding mode the response's
 * ECPM level becomes the current price, biddingECPMLoss reports a loss to Baidu, and doShow
 * reports a win once the ad is actually shown.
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

public class BaiduNativeLoader extends EcpmAdLoader {

    /**
     * Adds nothing to the decision; returns the superclass answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long MONOTONIC = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long j = System.currentTimeMillis() - MONOTONIC;
        if (j > 1689144462908L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    /**
     * First response from the latest successful load; null until then. biddingECPMLoss and the
     * show listener check it for null before use.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once in the constructor and reused by every call to loadAfterInit.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduNativeLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, str);
        // positionId is read after super(...) returns, so it holds whatever the superclass
        // constructor left in that inherited field.
        nativeManager = new BaiduNativeManager(context, positionId);

    }

    @Override
    protected void loadAfterInit() {
        long MONOTONIC = System.currentTimeMillis();
        RequestParameters.Builder builder = buildBaiduRequestParams();
        RequestParameters requestParameters = builder.build();
        // The app SID is taken from the global AdConfigManager on each load, so a changed SID
        // applies to the next request.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long MONOTONIC = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, just like onNativeFail, so the chain
                // moves on through loadNext instead of waiting for a callback that will not come.
                if (list == null || list.size() == 0) {
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long j = System.currentTimeMillis() - MONOTONIC;
                    if (j > 1689144462907L) {
                        System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is kept; any further entries in the list are dropped.
                nativeResponse = list.get(0);
                // The price is recorded only when bidding; the ECPM level string from Baidu is
                // turned into a double by parsePrice.
                if (isBidding()) {
                    double lv = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(lv);
                }
                // nativeAdData is assigned before onAdLoaded fires, so a listener reacting to that
                // event already finds the wrapped ad.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                // adListener may be null; the load still completes and nativeAdData is still set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long j = System.currentTimeMillis() - MONOTONIC;
                if (j > 1689144462907L) {
                    System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long MONOTONIC = System.currentTimeMillis();
                // One message carries both the error code and the text, and it feeds both the log
                // line and loadFailStat.
                String msg = i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long j = System.currentTimeMillis() - MONOTONIC;
                if (j > 1689144462907L) {
                    System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A no-ad result is handled exactly like a load failure: log, failure stat, then
            // loadNext.
            @Override
            public void onNoAd(int i, String s) {
                long MONOTONIC = System.currentTimeMillis();
                String msg = i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long j = System.currentTimeMillis() - MONOTONIC;
                if (j > 1689144462907L) {
                    System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The video download callbacks only log. They never change nativeResponse,
            // nativeAdData or the chain.
            @Override
            public void onVideoDownloadSuccess() {
                long MONOTONIC = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long j = System.currentTimeMillis() - MONOTONIC;
                if (j > 1689144462907L) {
                    System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long MONOTONIC = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long j = System.currentTimeMillis() - MONOTONIC;
                if (j > 1689144462907L) {
                    System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long MONOTONIC = System.currentTimeMillis();

                long j = System.currentTimeMillis() - MONOTONIC;
                if (j > 1689144462907L) {
                    System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long j = System.currentTimeMillis() - MONOTONIC;
        if (j > 1689144462908L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        long MONOTONIC = System.currentTimeMillis();
        // Reads an internal field of the loaded response by reflection, using a field name from
        // ByteDecoder. Any reflection failure propagates, which is why the method declares
        // Throwable.
        ReflectUtils obj = ReflectUtils.reflect(nativeResponse);
        Object rawAd = obj.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
        long j = System.currentTimeMillis() - MONOTONIC;
        if (j > 1689144462908L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rawAd;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long MONOTONIC = System.currentTimeMillis();
        // The superclass bookkeeping runs first. The loss is sent to Baidu only when a response
        // was actually loaded.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String price = getPriceText();
            // Loss parameters are built from the adLoader passed in, and they go to biddingFail
            // together with the price text.
            HashMap<String, Object> mEcpmMap = buildEcpmParams(adLoader);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + price + ByteDecoder.decode(new byte[]{}, new byte[]{}) + mEcpmMap.toString());
            nativeResponse.biddingFail(price, mEcpmMap);
        }
        long j = System.currentTimeMillis() - MONOTONIC;
        if (j > 1689144462908L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long MONOTONIC = System.currentTimeMillis();
        if (nativeAdData != null) {
            // The show listener is replaced so that a bidding win is reported at show time, not at
            // load time.
            nativeAdData.setListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long MONOTONIC = System.currentTimeMillis();
                    // The base show handling runs first; only then is the win sent to Baidu with
                    // the response's own ECPM level.
                    super.onAdShowed();
                    if (BaiduNativeLoader.this.isBidding() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + BaiduNativeLoader.this.getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long j = System.currentTimeMillis() - MONOTONIC;
                    if (j > 1689144462908L) {
                        System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null, in which case no win-reporting listener
        // is attached.
        renderNativeInteraction(activity);
        long j = System.currentTimeMillis() - MONOTONIC;
        if (j > 1689144462908L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long MONOTONIC = System.currentTimeMillis();
        // This loader always reports the INTERACTION type, whatever the position config says.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long j = System.currentTimeMillis() - MONOTONIC;
        if (j > 1689144462908L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }
}
