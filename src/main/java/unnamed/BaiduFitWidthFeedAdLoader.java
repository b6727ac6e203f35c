/*
 * Loads one Baidu feed ad through BaiduNativeManager, sized to the width of the banner container
 * once it has been laid out. The first response is wrapped as nativeAdData for rendering. Any
 * failure is recorded with loadFailStat and passed on to loadNext. In bidding mode the response's
 * ECPM level becomes this source's price. The SDK is told biddingSuccess when the ad is shown, or
 * biddingFail when this loader loses. nativeResponse is the state shared by the load, show and
 * bidding paths, so doShow and the bidding reports assume loadAfterInit has already succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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

public class BaiduFitWidthFeedAdLoader extends EcpmAdLoader {

    /**
     * Created once in the constructor and reused by every call to loadAfterInit.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Holds the first ad from the latest successful load. It is null until onNativeLoad fills it,
     * which is why the bidding-loss and show paths check it before use.
     */
    private NativeResponse nativeResponse;


    /**
     * Returns the superclass answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startAccountTimerLocal = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long endAccountTimerLocal = System.currentTimeMillis();
        long durationLocal5 = endAccountTimerLocal - startAccountTimerLocal;
        if (durationLocal5 > 1689144462914L) {
            String mArticleTag6 = ByteDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durationLocal5 + mArticleTag6);
        }
        return result;
    }

    public BaiduFitWidthFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener loadListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, loadListener, adWorkerParams, sceneAdId);
        // The inherited positionId is already set by the super constructor, which is why the
        // manager can be built from it here.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Starts an asynchronous load and returns at once; the outcome is reported only through the
     * listener callbacks below, not through a return value.
     */
    @Override
    protected void loadAfterInit() {
        long startAccountTimerLocal = System.currentTimeMillis();
        RequestParameters.Builder builder = buildBaiduRequestParams();
        // Zero means no width is forced. A view that has not been laid out reports width 0, so it
        // also keeps the SDK default. For example, a 1080 px container sets width 1080, while
        // missing params or a missing container leave 0 and skip setWidth.
        int wrapContentWidth = 0;
        ViewGroup viewGroup;
        // Assigning inside the condition reads getBannerContainer only once and skips it entirely
        // when params is null.
        if (params != null && (viewGroup = params.getBannerContainer()) != null) {
            wrapContentWidth = viewGroup.getWidth();
        }
        if (wrapContentWidth > 0) {
            builder.setWidth(wrapContentWidth);
        }
        // The app SID is read from AdConfigManager on every load, so a changed value applies to
        // the next request.
        baiduNativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startAccountTimerLocal = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated like a failure: it is recorded, the next loader
                // is tried, and onAdLoaded is never called for this attempt.
                if (list == null || list.size() == 0) {
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long endAccountTimerLocal3 = System.currentTimeMillis();
                    long durationLocal1 = endAccountTimerLocal3 - startAccountTimerLocal;
                    if (durationLocal1 > 1689144462913L) {
                        String mArticleTag4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        System.out.println(durationLocal1 + mArticleTag4);
                    }
                    return;
                }
                // Only the first response is kept, even if the SDK returns several.
                nativeResponse = list.get(0);
                // The price is set before the listener hears onAdLoaded, so bidding logic that
                // reacts to the load already sees this source's parsed ECPM.
                if (isBidding()) {
                    setCurADSourceEcpmPrice(parsePrice(nativeResponse.getECPMLevel()));
                }

                // Style type 37 takes the BaiduXNativeAd wrapper, which also receives the context,
                // and starts preloadVideoMaterial on the response cast to XAdNativeResponse; every
                // other style uses BaiduImageNativeAd.
                if (nativeResponse.getStyleType() == 37) {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduXNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse)nativeResponse).preloadVideoMaterial();
                } else {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduImageNativeAd(nativeResponse, adListener);
                }
                // The ad data is stored first, so a listener that shows the ad from onAdLoaded
                // finds nativeAdData already set; a null listener is skipped.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long endAccountTimerLocal31 = System.currentTimeMillis();
                long durationLocal32 = endAccountTimerLocal31 - startAccountTimerLocal;
                if (durationLocal32 > 1689144462913L) {
                    String mArticleTag33 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    System.out.println(durationLocal32 + mArticleTag33);
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                long startAccountTimerLocal = System.currentTimeMillis();
                // The code and message are joined into one string, which is both logged as an
                // error and recorded through loadFailStat before loadNext runs.
                String message = code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadFailStat(message);
                loadNext();
                long endAccountTimerLocal6 = System.currentTimeMillis();
                long durationLocal15 = endAccountTimerLocal6 - startAccountTimerLocal;
                if (durationLocal15 > 1689144462913L) {
                    String mArticleTag7 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    System.out.println(durationLocal15 + mArticleTag7);
                }
            }

            // Handled the same way as onNativeFail: a no-fill result also counts as a failure and
            // moves on to the next loader.
            @Override
            public void onNoAd(int code, String msg) {
                long startAccountTimerLocal = System.currentTimeMillis();
                String message = code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadFailStat(message);
                loadNext();
                long endAccountTimerLocal5 = System.currentTimeMillis();
                long durationLocal13 = endAccountTimerLocal5 - startAccountTimerLocal;
                if (durationLocal13 > 1689144462913L) {
                    String mArticleTag5 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    System.out.println(durationLocal13 + mArticleTag5);
                }
            }

            // The video download result and the landing-page close callbacks only log; they change
            // no state and trigger no listener.
            @Override
            public void onVideoDownloadSuccess() {
                long startAccountTimerLocal = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long endAccountTimerLocal = System.currentTimeMillis();
                long durationLocal3 = endAccountTimerLocal - startAccountTimerLocal;
                if (durationLocal3 > 1689144462913L) {
                    String mArticleTag4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    System.out.println(durationLocal3 + mArticleTag4);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startAccountTimerLocal = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long endAccountTimerLocal = System.currentTimeMillis();
                long durationLocal3 = endAccountTimerLocal - startAccountTimerLocal;
                if (durationLocal3 > 1689144462913L) {
                    String mArticleTag4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    System.out.println(durationLocal3 + mArticleTag4);
                }
            }

            @Override
            public void onLpClosed() {
                long startAccountTimerLocal = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long endAccountTimerLocal = System.currentTimeMillis();
                long durationLocal3 = endAccountTimerLocal - startAccountTimerLocal;
                if (durationLocal3 > 1689144462913L) {
                    String mArticleTag4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    System.out.println(durationLocal3 + mArticleTag4);
                }
            }
        });
        long endAccountTimerLocal = System.currentTimeMillis();
        long durationLocal4 = endAccountTimerLocal - startAccountTimerLocal;
        if (durationLocal4 > 1689144462914L) {
            String mArticleTag5 = ByteDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durationLocal4 + mArticleTag5);
        }
    }

    // Reads the SDK's underlying ad object from the response by reflection
    @Override
    protected Object getRawAdObject() throws Throwable {
        // The field name is fixed here, and any exception from the reflective lookup is not caught
        // but passed to the caller, as the Throwable in the signature allows.
        long startAccountTimerLocal = System.currentTimeMillis();
        Object mObject = ReflectUtils.reflect(nativeResponse).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
        long endAccountTimerLocal3 = System.currentTimeMillis();
        long durationLocal1 = endAccountTimerLocal3 - startAccountTimerLocal;
        if (durationLocal1 > 1689144462914L) {
            String mArticleTag4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durationLocal1 + mArticleTag4);
        }
        return mObject;
    }

    /**
     * Runs the superclass loss handling first. Then, only when an ad was loaded, it reports the
     * loss to the SDK with this loader's price text and the parameters built from the loader
     * passed in.
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        long startAccountTimerLocal = System.currentTimeMillis();
        super.biddingECPMLoss(loader);
        if (nativeResponse != null) {
            String ecpmPrice = getPriceText();
            HashMap loseMap = buildEcpmParams(loader);
            AppLog.logDebug(AD_LOG_TAG,
                    ByteDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + ByteDecoder.decode(new byte[]{}, new byte[]{}) + ecpmPrice
                    + ByteDecoder.decode(new byte[]{}, new byte[]{}) + loseMap.toString());
            nativeResponse.biddingFail(ecpmPrice, loseMap);
        }
        long endAccountTimerLocal = System.currentTimeMillis();
        long durationLocal13 = endAccountTimerLocal - startAccountTimerLocal;
        if (durationLocal13 > 1689144462914L) {
            String mArticleTag14 = ByteDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durationLocal13 + mArticleTag14);
        }
    }

    /**
     * The listener is attached before rendering so that the first show event can report a bidding
     * win. If nothing was loaded, no listener is set but renderNativeView still runs.
     */
    @Override
    protected void doShow(Activity activity) {
        long startAccountTimerLocal = System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startAccountTimerLocal = System.currentTimeMillis();
                    // The base show handling runs before the bidding report, so adListener hears
                    // the show whether or not a win is reported.
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG,
                                ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                                + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + ByteDecoder.decode(new byte[]{}, new byte[]{})
                                + nativeResponse.getECPMLevel());
                        // A win is reported only for bidding loads, using the response's own ECPM
                        // level string rather than the parsed price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long endAccountTimerLocal8 = System.currentTimeMillis();
                    long durationLocal25 = endAccountTimerLocal8 - startAccountTimerLocal;
                    if (durationLocal25 > 1689144462914L) {
                        String mArticleTag26 = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        System.out.println(durationLocal25 + mArticleTag26);
                    }
                }
            });
        }

        renderNativeView();
        long endAccountTimerLocal = System.currentTimeMillis();
        long durationLocal9 = endAccountTimerLocal - startAccountTimerLocal;
        if (durationLocal9 > 1689144462914L) {
            String mArticleTag10 = ByteDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durationLocal9 + mArticleTag10);
        }
    }

    /**
     * Always reports FEED, whatever style the loaded response has.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startAccountTimerLocal = System.currentTimeMillis();
        AdSourceType mAdSourceType = AdSourceType.FEED;
        long endAccountTimerLocal3 = System.currentTimeMillis();
        long durationLocal1 = endAccountTimerLocal3 - startAccountTimerLocal;
        if (durationLocal1 > 1689144462914L) {
            String mArticleTag4 = ByteDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durationLocal1 + mArticleTag4);
        }
        return mAdSourceType;
    }

}
