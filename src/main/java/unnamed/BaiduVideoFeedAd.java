/*
 * Loads one Baidu feed video ad and shows it through the EcpmAdLoader flow. loadAfterInit sizes a
 * 16:9 request to the screen width. The SDK callback stores the first response, prices it when
 * bidding, wraps it as nativeAdData, and starts the video preload before reporting onAdLoaded. Any
 * empty or failed load records a failure stat and calls loadNext so the next source is tried.
 * doShow needs a banner container from params and attaches a listener that reports the bidding win
 * on display; biddingECPMLoss reports a loss to the same response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduVideoFeedAd extends EcpmAdLoader {

    /**
     * Created once in the constructor from positionId and reused for every load.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds. Each successful load replaces it with the first returned
     * response, and the loss, show and reflection paths all read it.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Adds nothing to the superclass answer beyond the timing check.
        boolean ret = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    public BaiduVideoFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams extra, String key) {
        super(context, adSource, positionConfigItem, adListener, extra, key);
        // positionId is read after super() returns, so the superclass constructor must already
        // have set it. The true flag goes straight to the SDK.
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Height is the width divided by 1.7777778, truncated. A 1080-pixel width gives just under
        // 607.5, which the cast turns into 607.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // 16:9 feed size based on the screen width
        int screenHeight = (int) ((float) screenWidth / 1.7777778F);

        RequestParameters requestParameters = buildBaiduRequestParams()
                .setWidth(screenWidth)
                .setHeight(screenHeight)
                .build();
        // The app SID is set just before every load, so a changed config value takes effect on the
        // next request.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failed load: it records the failure, hands over
                // to the next source, and returns without touching nativeResponse or nativeAdData.
                if (list == null || list.size() == 0) {
                    String msg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(msg);
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first response is kept; any extra ads in the list are dropped.
                nativeResponse = list.get(0);
                // Only bidding loaders take a price here, parsed by parsePrice from the response's
                // ECPM level string; other loaders leave the price untouched.
                if (isBidding()) {
                    double eCpmlevel = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(eCpmlevel);
                }
                // doShow later attaches its show listener to this wrapper, which shares this
                // response and the original adListener.
                nativeAdData = new BaiduXNativeAd(context, nativeResponse, adListener);

                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                // onAdLoaded fires once the video preload has started, not after it completes. The
                // download outcome callbacks below only log.
                if (adListener != null)
                    adListener.onAdLoaded();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeFail(int i, String s) {
                long startTime = System.currentTimeMillis();
                // The message is the error code, a ByteDecoder string and the SDK text joined
                // together; onNoAd builds it the same way.
                String msg = i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                // Calling loadNext after the stat lets the caller move on to the next ad source.
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                String msg = i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // Video download results and the landing-page close only log; they change no load
                // state and do not notify adListener.
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        long startTime = System.currentTimeMillis();
        // The superclass runs first. The SDK is told of the loss only when a response was loaded,
        // since a failed load leaves nativeResponse null.
        super.biddingECPMLoss(winLoader);
        if (nativeResponse != null) {
            String eCPMString = getPriceText();
            // Loss details come from the winning loader through buildEcpmParams and are sent to
            // biddingFail with this loader's price text.
            HashMap bidFailInfo = buildEcpmParams(winLoader);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + eCPMString + ByteDecoder.decode(new byte[]{}, new byte[]{}) + bidFailInfo.toString());
            nativeResponse.biddingFail(eCPMString, bidFailInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
        // Reads a field whose name is a ByteDecoder string. Any failure in the reflective lookup
        // propagates to the caller through throws Throwable.
        long startTime = System.currentTimeMillis();
        // read the SDK's internal ad object by reflection
        Object o = ReflectUtils.reflect(nativeResponse).field(ByteDecoder.decode(new byte[]{},
                new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return o;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Always true, which marks this loader's ad as video to the superclass.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Without params or a banner container, the show is handled like a failed load: record the
        // stat, call loadNext, and return before rendering.
        if (params == null || params.getBannerContainer() == null) {
            String msg = ByteDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logError(AD_LOG_TAG, msg);
            loadFailStat(msg);
            loadNext();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (nativeAdData != null) {
            // The wrapper keeps adListener's behaviour through super.onAdShowed and adds the
            // bidding win notice, sent only once the ad is actually shown.
            nativeAdData.setListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        // The win is reported with the response's own ECPM level string, the same
                        // value that was parsed into the price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        // Runs even when nativeAdData is null; in that case no show listener is attached first.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reports FEED, so the superclass treats this loader as a feed source.
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462911L) System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return adSourceType;
    }
}
