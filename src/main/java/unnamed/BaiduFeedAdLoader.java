/*
 * Loads one feed ad through the Baidu native SDK for a configured position and adapts it into the
 * loader's shared nativeAdData. The constructor creates the SDK manager, and loadAfterInit sends
 * the request. Its callback either keeps the first response, or records a failure and passes
 * control to loadNext. The nativeResponse field links that callback to the later steps. doShow
 * attaches an impression listener that reports a bidding win, then renders. biddingECPMLoss
 * reports a loss to the SDK, and getRawAdObject reads the SDK object held by the same response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

public class BaiduFeedAdLoader extends EcpmAdLoader {
    /**
     * Created once in the constructor and reused by every loadFeedAd call on this loader.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list. Each later successful load overwrites it.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1689144462904L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * positionId is read after the super call, so the manager uses whatever value the parent
     * constructor left in that field.
     */
    public BaiduFeedAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkKey) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sdkKey);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Request parameters come from the parent's shared Baidu builder, so this loader adds no
        // feed-specific options.
        RequestParameters parameters = buildBaiduRequestParams().build();
        // The app sid is set again from the config singleton before each load rather than once at
        // construction.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, the same as onNativeFail. The early
                // return keeps list.get(0) from throwing on an empty list.
                if (list == null || list.size() == 0){
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1689144462904L) {
                        System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used. Any further responses in the list are ignored.
                nativeResponse = list.get(0);
                // In bidding mode, the SDK's ECPM level string is parsed and stored as this
                // source's price. This happens before onAdLoaded fires, so the price is already
                // set when listeners react to the load.
                if (isBidding()) {
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Style type 37 is handled as an XAdNativeResponse whose video material is preloaded
                if (nativeResponse.getStyleType() == 37){
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // The cast on the next line assumes that responses of style 37 are
                    // XAdNativeResponse instances. The wrapper is created before preloading
                    // starts, and onAdLoaded does not wait for the video download to finish.
                    nativeAdData = new BaiduXNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                }else {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // Every style other than 37 is wrapped as an image ad.
                    nativeAdData = new BaiduImageNativeAd(nativeResponse, adListener);
                }

                // With no listener, the load still finishes and sets nativeAdData, but nothing is
                // notified.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1689144462904L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error code and message are joined into one string, which is used both for
                // the log line and for loadFailStat.
                String msg = i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1689144462904L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                // Handled exactly like onNativeFail: the failure is logged, recorded, and the next
                // source is tried via loadNext.
                long currentTimeMillis = System.currentTimeMillis();
                String msg = i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1689144462904L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Only logs. A finished video download does not change loader state or call
                // adListener.
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1689144462904L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // Only logs. A failed video download does not fail a load that has already been
                // reported as loaded.
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1689144462904L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                // Only logs when the landing page closes. No listener or state is touched.
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1689144462904L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1689144462904L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        // The field is read from the stored nativeResponse, so this returns the object from the
        // most recent successful load.
        long currentTimeMillis = System.currentTimeMillis();
        // Reads an internal field of the SDK response by reflection
        Object value = ReflectUtils.reflect(nativeResponse).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1689144462904L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // This loader always reports itself as the FEED source type.
        AdSourceType result = AdSourceType.FEED;
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1689144462904L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent's loss handling runs first. The SDK is told about the loss only if a response
        // was actually loaded. The price text and the parameter map come from parent helpers, and
        // the map is built from the loader that won.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String price = getPriceText();
            HashMap attachedMap = buildEcpmParams(adLoader);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + price + ByteDecoder.decode(new byte[]{}, new byte[]{}) + attachedMap.toString());
            nativeResponse.biddingFail(price, attachedMap);
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1689144462904L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // If no ad was loaded, no impression listener is attached, but rendering below still runs.
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    // On impression in bidding mode, the win is reported using the response's own
                    // ECPM level, so the reported price matches the bid it made. The loader's
                    // fields are read through BaiduFeedAdLoader.this because this code runs inside
                    // the anonymous listener.
                    if (BaiduFeedAdLoader.this.isBidding() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAdLoader.this.getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long cost = System.currentTimeMillis() - currentTimeMillis;
                    if (cost > 1689144462904L) {
                        System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // adStyle is assigned before renderNativeView so that rendering sees the value.
        adStyle = 2;
        renderNativeView();
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1689144462904L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
