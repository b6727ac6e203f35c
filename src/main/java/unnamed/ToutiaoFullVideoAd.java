/*
 * Requests, loads and shows a full-screen video ad through the openadsdk SDK, as a
 * CsjBiddingLoader subclass. buildFullVideoAdSlot builds the request slot used both for the
 * bidding token and for the real load, adding the bid markup when one is present. loadAd stores
 * the loaded ad and an interaction listener in fields and forwards SDK events to the IAdListener.
 * doShow later reuses both fields, so it only displays something after a successful load.
 * readMediaExtraInfo reads extra info from the loaded ad by reflection and returns it as JSON.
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
import com.telmeno.core.adcore.ad.controller.VideoTipsView;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲 全屏视频
 */
public class ToutiaoFullVideoAd extends CsjBiddingLoader  {

    /**
     * Set only in onFullScreenVideoAdLoad; doShow and readMediaExtraInfo depend on it, and it
     * stays null until a load succeeds.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built together with fullScreenVideoAd, so in this class it is non-null whenever the ad is;
     * doShow attaches it again before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long A = System.currentTimeMillis();
        // Any reflection failure in readMediaExtraInfo is not caught here and propagates to the
        // caller as a Throwable.
        JSONObject result = readMediaExtraInfo();
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public ToutiaoFullVideoAd(Context application, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(application, source, positionConfigItem, adListener,params, sceneAdId);
    }

    @Override
    protected String getBidToken() {
        long A = System.currentTimeMillis();
        // Uses the same slot builder as loadAd, so the token request carries the same code id,
        // size, orientation and builder options as the later load.
        String result = TTAdSdk.getAdManager().getBiddingToken(buildFullVideoAdSlot(), true, 8);
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void loadAd() {
        long A = System.currentTimeMillis();
        AdSlot adSlot = buildFullVideoAdSlot();
        // The SDK answers asynchronously through this listener: onError on failure, or
        // onFullScreenVideoAdLoad with the ad.
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long A = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                        sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                        positionId+ ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Calls loadNext before recording the failure stat, which receives the code and
                // message joined into one string.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long B = System.currentTimeMillis() - A;
                if (B > 1689144464036L) {
                    System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long A = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);

                // Keeping the ad in a field lets doShow and readMediaExtraInfo reach it after this
                // callback returns.
                fullScreenVideoAd = ad;
                // The request ids come from the ad's media extra info, taken right after load.
                recordRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // Binds download events to this loader; doShow binds a fresh AdDownloadListener
                // again just before display.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(ToutiaoFullVideoAd.this));

                // Each callback checks adListener for null before forwarding, so a loader without
                // a listener still loads and shows.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long A = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // With no params the tips view gets an empty string instead of a tip text.
                        VideoTipsView.getImpl(application).showVideoTips(params != null ? params.getVideoTips() : "");
                        long B = System.currentTimeMillis() - A;
                        if (B > 1689144464036L) {
                            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long A = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long B = System.currentTimeMillis() - A;
                        if (B > 1689144464036L) {
                            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    //广告关闭事件
                    @Override
                    public void onAdClose() {
                        long A = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Reward finish is always reported before the close, even when the
                            // video was skipped, since both run on every close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long B = System.currentTimeMillis() - A;
                        if (B > 1689144464036L) {
                            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long A = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        //视频播放完毕
                        VideoTipsView.getImpl(application).onVideoComplete();
                        long B = System.currentTimeMillis() - A;
                        if (B > 1689144464036L) {
                            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long A = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long B = System.currentTimeMillis() - A;
                        if (B > 1689144464036L) {
                            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };

                // The listener is attached before onAdLoaded fires, so a show started from that
                // callback already has its events wired.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long B = System.currentTimeMillis() - A;
                if (B > 1689144464036L) {
                    System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long A = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long B = System.currentTimeMillis() - A;
                if (B > 1689144464036L) {
                    System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Cached callback that only runs the timing check and does nothing else with the ad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long A = System.currentTimeMillis();
                long B = System.currentTimeMillis() - A;
                if (B > 1689144464036L) {
                    System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shared by getBidToken and loadAd; the 500 by 500 express size and vertical orientation are
     * fixed for every request.
     */
    private AdSlot buildFullVideoAdSlot() {
        long A = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true);
        builder.setOrientation(TTAdConstant.VERTICAL);
        // With no bid markup (null or empty) the slot is a plain request; with markup it loads the
        // ad that won the bid.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }
        // Runs after the fixed settings, so the builder passed in already holds the code id, size,
        // orientation and any bid.
        applyBuilderOptions(builder);
        AdSlot result = builder.build();
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Always true for this loader.
     */
    @Override
    protected boolean isVideo() {
        long A = System.currentTimeMillis();
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Does nothing, and fires no callback, if no ad has loaded yet or the activity is null.
     */
    @Override
    protected void doShow(Activity activity) {
        long A = System.currentTimeMillis();
        if (fullScreenVideoAd != null && activity != null) {
            // The download and interaction listeners are set again right before display, so events
            // go to this loader and this interaction listener at show time.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown with the GAME_GIFT_BONUS scene and a null scene string.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    @Override
    protected AdSourceType getAdSourceType() {
        long A = System.currentTimeMillis();
        // Marks this source as a full-screen video for the shared ad core.
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    /**
     * Throws NullPointerException if called before a load has set fullScreenVideoAd.
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        long A = System.currentTimeMillis();
        String $deduction = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Class<?> clz = fullScreenVideoAd.getClass();
        // getDeclaredField searches only the ad's own runtime class, not its superclasses, so a
        // field declared higher up raises NoSuchFieldException.
        Field field = clz.getDeclaredField($deduction);
        field.setAccessible(true);
        // setAccessible lets this read the field even if it is private.
        Object obj = field.get(fullScreenVideoAd);
        $deduction = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The second name is looked up as a no-argument method on the runtime class of the object
        // held in that field.
        Method method = obj.getClass().getDeclaredMethod($deduction);
        // The result must be a JSONObject or the cast throws ClassCastException; a null return
        // passes through as null.
        JSONObject result = (JSONObject) method.invoke(obj);
        long B = System.currentTimeMillis() - A;
        if (B > 1689144464037L) {
            System.out.println(B + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
