/*
 * Loads one Baidu native feed ad for an ad position and turns it into the shared native-ad wrapper
 * used by the surrounding loader chain. loadAfterInit builds the request parameters, sets the
 * Baidu app SID and requests feed ads. The listener keeps the first response in nativeResponse,
 * records its price when bidding, wraps it in nativeAdData and reports onAdLoaded. Failures are
 * recorded and hand control to loadNext. nativeResponse is the state that biddingECPMLoss,
 * getRawAdObject and doShow later read, so they depend on a successful load. doShow attaches a
 * show listener that reports a bidding win, then renders the native view.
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
 * 百度广告
 */
public class BaiduFeedAdWorker extends EcpmAdLoader {

    /**
     * Created once in the constructor, bound to this worker's positionId, and reused by
     * loadAfterInit for the request.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Holds the first ad from the latest successful load. It stays null until onNativeLoad
     * receives a non-empty list, which is why the bidding-loss and show paths check it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem adConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String adLogTag) {
        super(ctx, source, adConfig, adListener, adWorkerParams, adLogTag);
        // positionId is read here after super returns, so the parent constructor must already have
        // set it; the manager uses it for the request this worker makes.
        baiduNativeManager = new BaiduNativeManager(ctx, positionId);
    }

    /**
     * Marks this worker as producing feed-type ads; the finally block only measures elapsed time
     * and never alters the returned value.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        try {
            return AdSourceType.FEED;
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1689144462905L) {
                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        try {
            // buildBaiduRequestParams comes from the parent, so request settings shared by the
            // Baidu loaders are applied here.
            RequestParameters requestParameters = buildBaiduRequestParams().build();
            BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    long startTime = System.currentTimeMillis();
                    try {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        // A null or empty result counts as a failed load: it is recorded and the
                        // chain moves to the next loader, leaving nativeResponse and nativeAdData
                        // untouched.
                        if (list == null || list.size() == 0) {
                            loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            loadNext();
                            return;
                        }
                        // Only the first ad is used, even if Baidu returns several.
                        nativeResponse = list.get(0);
                        // In bidding mode the price comes from the response's ECPM level text,
                        // parsed to a double and stored as this source's current price for
                        // comparison with other sources.
                        if (isBidding()) {
                            double ecpm = parsePrice(nativeResponse.getECPMLevel());
                            setCurADSourceEcpmPrice(ecpm);
                        }
                        // The wrapper must exist before onAdLoaded fires, because doShow only
                        // attaches its listener when nativeAdData is set.
                        nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } finally {
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1689144462905L) {
                            System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                @Override
                public void onNativeFail(int reasonCode, String message) {
                    long startTime = System.currentTimeMillis();
                    try {
                        // reasonCode and message are joined into one text, so the failure stat and
                        // the log carry the same value.
                        String error = reasonCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message;
                        AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + error);
                        loadFailStat(error);
                        // Moving to the next loader after recording the failure lets another
                        // source try to fill the slot; onNoAd below follows the same path.
                        loadNext();
                    } finally {
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1689144462905L) {
                            System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                @Override
                public void onNoAd(int reasonCode, String message) {
                    long startTime = System.currentTimeMillis();
                    try {
                        String error = reasonCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message;
                        AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + error);
                        loadFailStat(error);
                        loadNext();
                    } finally {
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1689144462905L) {
                            System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Video download results are only logged; they change no load state and do not
                // notify the ad listener.
                @Override
                public void onVideoDownloadSuccess() {
                    long startTime = System.currentTimeMillis();
                    try {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    } finally {
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1689144462905L) {
                            System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    } finally {
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1689144462905L) {
                            System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Closing the landing page is reported to the caller as the ad being closed.
                @Override
                public void onLpClosed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    } finally {
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        if (elapsedTime > 1689144462905L) {
                            System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            };
            // The app SID is read from AdConfigManager just before each request, so a value set
            // after construction is still used.
            baiduNativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
            baiduNativeManager.loadFeedAd(requestParameters, feedAdListener);
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1689144462906L) {
                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Runs when this source loses a bid to nextLoader. The parent's bookkeeping runs first, then
     * Baidu is told of the loss.
     */
    @Override
    protected void biddingECPMLoss(AdLoader nextLoader) {
        long startTime = System.currentTimeMillis();
        try {
            super.biddingECPMLoss(nextLoader);
            // Without a loaded response there is nothing to report to Baidu, so only the parent's
            // bookkeeping runs.
            if (nativeResponse != null) {
                // getPriceText and buildEcpmParams come from the parent and supply the winning
                // price and the details of the other loader that are sent with the loss notice.
                String winECPM = getPriceText();
                HashMap<String, Object> ecpmParams = buildEcpmParams(nextLoader);

                AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + winECPM + ByteDecoder.decode(new byte[]{}, new byte[]{}) + ecpmParams.toString());
                nativeResponse.biddingFail(winECPM, ecpmParams);
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1689144462906L) {
                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Defers entirely to the parent; this override is the place to change that answer for Baidu
     * ads.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        try {
            return super.isSupportCalculateECPM();
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1689144462906L) {
                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Reads a named field out of the Baidu response by reflection rather than through its public
     * API; any failure to read it surfaces through the declared Throwable.
     */
    @Override
    protected Object getRawAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        try {
            return ReflectUtils.reflect(nativeResponse).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1689144462906L) {
                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Shows the loaded ad by rendering it as a native view. The show listener is attached first,
     * so the win can be reported when the ad is actually displayed.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            if (nativeAdData != null) {
                AdShowListener innerAdListener = new AdShowListener(adListener, null) {
                    @Override
                    public void onAdShowed() {
                        long startTime = System.currentTimeMillis();
                        try {
                            // The parent listener's work runs first, so the caller hears of the
                            // show before the bidding win is sent.
                            super.onAdShowed();
                            if (isBidding() && nativeResponse != null) {
                                AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                                // Only in bidding mode, Baidu is told of the win, with the
                                // response's own ECPM level as the price.
                                nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                            }
                        } finally {
                            long elapsedTime = System.currentTimeMillis() - startTime;
                            if (elapsedTime > 1689144462905L) {
                                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                    }
                };
                nativeAdData.setListener(innerAdListener);
            }
            // adStyle is set to 2 before rendering. Rendering still runs when nativeAdData is
            // null, in which case no show listener was attached.
            adStyle = 2;
            renderNativeView();
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1689144462906L) {
                System.out.println(elapsedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }
}
