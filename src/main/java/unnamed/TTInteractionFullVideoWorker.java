/*
 * Loads a full-screen video ad from the ad SDK and shows it as an interstitial, as one loader in
 * the CsjBiddingLoader chain. loadAd requests the slot from buildAdSlot; on error it logs, calls
 * loadNext and records a failure stat. On load it stores the ad, records request ids, attaches
 * download and interaction listeners and reports onAdLoaded at once, without waiting for the
 * cached callbacks. The interaction callbacks forward show, click, close, completion and skip to
 * adListener and drive VideoTipsController. doShow reattaches the listeners and shows the ad, and
 * destroy only drops the stored reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TTInteractionFullVideoWorker extends CsjBiddingLoader {

    /**
     * Set by onFullScreenVideoAdLoad and cleared by destroy; doShow and getExtraInfo both read it,
     * so they rely on a successful load first.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and attached again by doShow before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to getExtraInfo, so a reflection failure or an ad that has not loaded reaches
        // the caller as a Throwable.
        Object extraInfo = this.getExtraInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

    public TTInteractionFullVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String appSecret) {
        // Holds no state of its own beyond the base class; all arguments go straight to
        // CsjBiddingLoader.
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams,appSecret);
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token comes from the same slot used for loading so both describe one request; true
        // and 8 are passed to getBiddingToken as given, where the other loaders pass 2.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true,8);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request is sent and loadAd returns at once; the result arrives later through the
        // listener below.
        this.createAdNative().loadFullScreenVideoAd(this.buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override  // com.bytedance.sdk.openadsdk.TTAdNative$FullScreenVideoAdListener
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The error log carries the listener's toString, sceneAdId, positionId, the error
                // code and the message.
                AppLog.logError(TTInteractionFullVideoWorker.this.AD_LOG_TAG, this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + TTInteractionFullVideoWorker.this.sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + TTInteractionFullVideoWorker.this.positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The next source is started before the failure stat is recorded, the reverse of
                // the express loader's order.
                TTInteractionFullVideoWorker.this.loadNext();
                TTInteractionFullVideoWorker.this.loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144464037L) {
                    System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.bytedance.sdk.openadsdk.TTAdNative$FullScreenVideoAdListener
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + TTInteractionFullVideoWorker.this.sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + TTInteractionFullVideoWorker.this.positionId);
                // The loaded ad is stored and used with no null check, so a null ad here would
                // throw on getMediaExtraInfo.
                TTInteractionFullVideoWorker.this.fullScreenAd = ad;
                TTInteractionFullVideoWorker.this.recordRequestIds(TTInteractionFullVideoWorker.this.fullScreenAd.getMediaExtraInfo());
                TTInteractionFullVideoWorker fullScreenVideoAdWorker = TTInteractionFullVideoWorker.this;
                // The download listener is bound to this worker so download events are tied to
                // this loader.
                fullScreenVideoAdWorker.fullScreenAd.setDownloadListener(new AdDownloadListener(fullScreenVideoAdWorker));
                // The listener is kept in a field so doShow can reattach the same instance before
                // showing.
                TTInteractionFullVideoWorker.this.interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + TTInteractionFullVideoWorker.this.sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + TTInteractionFullVideoWorker.this.positionId);
                        if(TTInteractionFullVideoWorker.this.adListener != null) {
                            TTInteractionFullVideoWorker.this.adListener.onAdShowed();
                        }

                        // Shows the tips text from params.getVideoTips(), or an empty string when
                        // params is null; this runs even when adListener is null.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(TTInteractionFullVideoWorker.this.application).showTips(TTInteractionFullVideoWorker.this.params == null ? "" : TTInteractionFullVideoWorker.this.params.getVideoTips());
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144464037L) {
                            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if(TTInteractionFullVideoWorker.this.adListener != null) {
                            TTInteractionFullVideoWorker.this.adListener.onAdClicked();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144464037L) {
                            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if(TTInteractionFullVideoWorker.this.adListener != null) {
                            // Closing reports onRewardFinish before onAdClosed, so listeners see
                            // both in that order; neither fires when adListener is null.
                            TTInteractionFullVideoWorker.this.adListener.onRewardFinish();
                            TTInteractionFullVideoWorker.this.adListener.onAdClosed();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144464037L) {
                            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if(TTInteractionFullVideoWorker.this.adListener != null) {
                            // The listener hears onVideoFinish first, then VideoTipsController is
                            // told the video ended whether or not a listener exists.
                            TTInteractionFullVideoWorker.this.adListener.onVideoFinish();
                        }

                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(TTInteractionFullVideoWorker.this.application).onVideoFinished();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144464037L) {
                            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if(TTInteractionFullVideoWorker.this.adListener != null) {
                            // Skipping is forwarded only as onSkippedVideo; close still follows
                            // through onAdClose if the SDK sends it.
                            TTInteractionFullVideoWorker.this.adListener.onSkippedVideo();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144464037L) {
                            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is set before onAdLoaded, so if the caller shows the ad straight
                // away the callbacks are already in place.
                TTInteractionFullVideoWorker.this.fullScreenAd.setFullScreenVideoAdInteractionListener(TTInteractionFullVideoWorker.this.interactionListener);
                if(TTInteractionFullVideoWorker.this.adListener != null) {
                    // Success is reported right after load, before either cached callback, so a
                    // show may start before the video is cached.
                    TTInteractionFullVideoWorker.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144464037L) {
                    System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.bytedance.sdk.openadsdk.TTAdNative$FullScreenVideoAdListener
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                // The cached callbacks only log; the overload that receives the ad does nothing
                // else.
                AppLog.logInfo(TTInteractionFullVideoWorker.this.AD_LOG_TAG, this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144464037L) {
                    System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.bytedance.sdk.openadsdk.TTAdNative$FullScreenVideoAdListener
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144464037L) {
                    System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always returns false, so the base class treats this full-screen video loader as
        // non-video.
        return false;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // A show without a loaded ad or with a null activity is silently skipped.
        if(this.fullScreenAd != null && activity != null) {
            this.fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(this.interactionListener);
            // Shown with the GAME_GIFT_BONUS scene and a null scene name.
            this.fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        // Only the reference is dropped; no SDK destroy call is made here, and later doShow calls
        // become no-ops.
        if(this.fullScreenAd != null) {
            this.fullScreenAd = null;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reports INTERACTION as the source type even though the ad is a full-screen video.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    // Reads the loaded ad's extra info through a private field and a method found by reflection.
    protected JSONObject getExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // The field is looked up on the ad's own runtime class, not a superclass; before a load
        // fullScreenAd is null and this line throws.
        Field declaredField = this.fullScreenAd.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(this.fullScreenAd);
        Method infoMethod = fieldValue.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The invoked method's result is cast to JSONObject, so a different return type throws
        // ClassCastException to the caller.
        JSONObject extraInfo = (JSONObject)infoMethod.invoke(fieldValue);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144464038L) {
            System.out.println((elapsed) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }
}
