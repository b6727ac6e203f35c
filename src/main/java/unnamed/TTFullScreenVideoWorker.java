/*
 * Loads one full-screen video ad and shows it on an activity when asked. loadAd stores the loaded
 * ad and builds an interaction listener that forwards show, click, close, completion and skip
 * events to adListener, and it also drives VideoTipsController. onAdLoaded is reported as soon as
 * the ad object arrives, while the cache callbacks only log. doShow reinstalls the listener and
 * shows the ad. getBidToken and loadAd share buildAdSlot, and getAdvertisersInformation reads ad
 * data by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TTFullScreenVideoWorker extends CsjBiddingLoader{

    /**
     * The ad from the latest successful load; it stays null until onFullScreenVideoAdLoad runs,
     * and doShow and reflectAdInfo both depend on it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Stored so doShow can set the same callbacks again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Delegates to reflectAdInfo; reflection exceptions pass to the caller unchanged.
        JSONObject adInfo = reflectAdInfo();
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1689144464041L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    public TTFullScreenVideoWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adType) {
        super(context, source, positionConfigItem, listener, params, adType);
    }

    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the same buildAdSlot as loadAd so the token and the load describe one request.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1689144464040L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // A new slot is built for each load, so the current adMarkup and params are picked up at
        // request time.
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // The log line includes the worker, scene id, position id, code and message before
                // the chain moves on.
                AppLog.logError(AD_LOG_TAG, toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext runs before loadFailStat records the joined code and message.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long costTime = System.currentTimeMillis() - currentTimeMillis;
                if (costTime > 1689144464040L) {
                    System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // The ad is stored before anything else reads it, so the listener and doShow use
                // this instance.
                fullScreenVideoAd = ad;
                recordRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(TTFullScreenVideoWorker.this));
                // Built once per load and reused by doShow; events after showing reach adListener
                // through these callbacks.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tips text comes from params, with a literal fallback when params is
                        // null, and is shown each time the ad reports a show.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long costTime = System.currentTimeMillis() - currentTimeMillis;
                        if (costTime > 1689144464040L) {
                            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long costTime = System.currentTimeMillis() - currentTimeMillis;
                        if (costTime > 1689144464040L) {
                            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Closing reports reward finish before closed, so listeners get both
                            // in that order even when the video was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long costTime = System.currentTimeMillis() - currentTimeMillis;
                        if (costTime > 1689144464040L) {
                            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tips controller is told the video finished after adListener, whether
                        // or not adListener is set.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).onVideoFinished();
                        long costTime = System.currentTimeMillis() - currentTimeMillis;
                        if (costTime > 1689144464040L) {
                            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long costTime = System.currentTimeMillis() - currentTimeMillis;
                        if (costTime > 1689144464040L) {
                            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Loaded is reported as soon as the ad object exists, without waiting for
                // onFullScreenVideoCached, so a show may start before the video is cached.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long costTime = System.currentTimeMillis() - currentTimeMillis;
                if (costTime > 1689144464040L) {
                    System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // This cache callback only logs, and the overload below with the ad argument does
                // nothing but time itself.
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long costTime = System.currentTimeMillis() - currentTimeMillis;
                if (costTime > 1689144464040L) {
                    System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - currentTimeMillis;
                if (costTime > 1689144464040L) {
                    System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1689144464040L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1689144464041L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, marking this worker's ads as video for the base class.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing is shown when no ad has loaded or no activity is given; the listener is set
        // again first so callbacks follow this show.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1689144464041L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads an inner object of the loaded ad by reflection and asks it for its JSON data
    protected JSONObject reflectAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Class<?> cls = fullScreenVideoAd.getClass();
        // getDeclaredField searches only the ad's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException; a null ad throws NullPointerException on the
        // line above.
        Field declaredField = cls.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        Object object = declaredField.get(fullScreenVideoAd);
        Class<?> cls2 = object.getClass();
        Method declaredMethod = cls2.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The no-argument method is invoked on the inner object and its result cast to JSONObject;
        // a failed cast or lookup throws to the caller.
        JSONObject result = (JSONObject) declaredMethod.invoke(object);
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1689144464041L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
