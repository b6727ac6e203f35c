/*
 * Loads and shows a full-screen video ad from the TTAdSdk as a reward-video source for the ad
 * core, driven by the parent CsjBiddingLoader. getBidToken and loadAd both build their slot
 * through buildRewardFullVideoAdSlot, so the bid token and the later load describe the same
 * vertical slot. Once adMarkup is set, that load carries the won bid. loadAd keeps the loaded ad
 * and its interaction listener in fields, and doShow needs both, so it shows nothing before a
 * successful load. SDK callbacks become IAdListener events, and a load error hands over to
 * loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class ToutiaoRewardFullVideoAd extends CsjBiddingLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and null until then. doShow skips showing while it is
     * null, and readMediaExtraInfo reads through it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per load and attached again in doShow, so the callbacks created at load time are
     * the ones that report the show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Hands the parent the extra info that readMediaExtraInfo reads from the loaded ad. Any
     * reflection failure there passes out of this method as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long t = System.currentTimeMillis();
        Object object = readMediaExtraInfo();
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039L) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    public ToutiaoRewardFullVideoAd(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positonConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String recordId) {
        super(ctx, adConfig, positonConfigItem, adListener, adWorkParams, recordId);
    }

    @Override
    protected String getBidToken() {
        long t = System.currentTimeMillis();
        // Asks the SDK for a bidding token for the same slot loadAd will request. This keeps the
        // bid and the later load in agreement.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildRewardFullVideoAdSlot(), true, 8);
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039L) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long t = System.currentTimeMillis();
        AdSlot adSlot = buildRewardFullVideoAdSlot();
        // A new TTAdNative is created for each load. The result arrives later through the listener
        // below, so loadAd returns before any ad exists.
        TTAdNative mTTAdNative = createAdNative();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long t = System.currentTimeMillis();
                // Logs the scene id, the position id, and the SDK's code and message together.
                AppLog.logError(AD_LOG_TAG, toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Moves on with loadNext first, then records the failure with the code and message
                // joined.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);

                long t2 = System.currentTimeMillis() - t;
                if (t2 > 1689144464038L) {
                    System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                long t = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Kept for doShow. recordRequestIds reads this ad's media extra info immediately
                // after.
                fullScreenVideoAd = ad;
                recordRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(ToutiaoRewardFullVideoAd.this));
                // Each callback forwards to adListener only when one is set. The callbacks' own
                // work, such as the video tips, still runs without it.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long t = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tips taken from params, or an empty text when params is
                        // null.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");

                        long t2 = System.currentTimeMillis() - t;

                        if (t2 > 1689144464038L) {
                            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long t = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A click on the video bar is reported as an ordinary ad click.
                            adListener.onAdClicked();
                        }
                        long t2 = System.currentTimeMillis() - t;
                        if (t2 > 1689144464038l) {
                            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long t = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Every close reports the reward finish and then the close, in that
                            // order, whether the video was completed or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long t2 = System.currentTimeMillis() - t;
                        if (t2 > 1689144464038l) {
                            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        long t = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Tells the tips controller that the video finished, even when no
                        // adListener is set.
                        VideoTipsController.getInstance(application).onVideoFinished();
                        long t2 = System.currentTimeMillis() - t;
                        if (t2 > 1689144464038l) {
                            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long t = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long t2 = System.currentTimeMillis() - t;
                        if (t2 > 1689144464038L) {
                            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is reported only after both listeners are attached. A show started
                // from that callback therefore finds them in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long t2 = System.currentTimeMillis() - t;
                if (t2 > 1689144464038L) {
                    System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long t = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long t2 = System.currentTimeMillis() - t;
                if (t2 > 1689144464038L) {
                    System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long t = System.currentTimeMillis();
                long t2 = System.currentTimeMillis() - t;
                if (t2 > 1689144464038l) {
                    System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039L) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildRewardFullVideoAdSlot() {
        long t = System.currentTimeMillis();
        // Uses positionId as the code id, a 500 by 500 express size, deep links allowed and
        // vertical orientation.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).setOrientation(TTAdConstant.VERTICAL);
        // With a bid markup from the bidding round, the slot loads that won bid. Without one, it
        // is an ordinary load for the code id.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // The parent adds its own options to the builder before the slot is built.
        applyBuilderOptions(builder);
        AdSlot adSlot = builder.build();
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039L) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected boolean isVideo() {
        long t = System.currentTimeMillis();
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039L) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, because this source is a video.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long t0 = System.currentTimeMillis();
        // Without a loaded ad or an activity, nothing is shown and no callback fires.
        if (fullScreenVideoAd != null && activity != null) {
            // Both listeners are attached again right before showing, so this show reports to this
            // loader.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(ToutiaoRewardFullVideoAd.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown under the GAME_GIFT_BONUS scene, with null passed for the scene name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long t1 = System.currentTimeMillis();
        long timeVar = t1 - t0;
        if (timeVar > 1689144464039l) {
            System.out.println(timeVar + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long t = System.currentTimeMillis();
        // Reported to the ad core as a reward video, although the SDK ad is a full-screen video.
        AdSourceType timeVar = AdSourceType.REWARD_VIDEO;
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039l) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return timeVar;
    }


    /**
     * pangle 需要调用隐藏方法
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        long t = System.currentTimeMillis();
        // Reads a private field by its declared name, then calls a declared no-argument method on
        // that field's value. getDeclaredField only sees fields declared on the ad's own runtime
        // class, not inherited ones.
        Class<?> mClass = fullScreenVideoAd.getClass();
        Field mField = mClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        mField.setAccessible(true);
        Object object = mField.get(fullScreenVideoAd);
        // A missing field or method throws NoSuchFieldException or NoSuchMethodException out of
        // this method. A result that is not a JSONObject fails the cast with ClassCastException.
        Method method = object.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject extraInfo = (JSONObject) method.invoke(object);
        long t2 = System.currentTimeMillis() - t;
        if (t2 > 1689144464039L) {
            System.out.println(t2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

}
