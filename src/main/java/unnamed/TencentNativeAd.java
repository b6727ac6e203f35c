/*
 * Loads one native ad through Tencent's unified native ad SDK and adapts it to the GDTBaseLoader
 * flow of load, bid, show, resume and destroy. loadAd registers a listener; on success it keeps
 * the first returned item in nativeUnifiedAd, reports its eCPM and request id, and wraps it in a
 * GdtNativeAd held in nativeAdData, and on failure it falls through to loadNext. The bidding,
 * lifecycle and raw-JSON methods all act on that same stored item. The bidding, resume and destroy
 * methods skip the SDK call while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * @describe 腾讯原生广告
 */
public class TencentNativeAd extends GDTBaseLoader {

    /**
     * Set only in onADLoaded from the first list entry; stays null after a failed or empty load.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    /**
     * Returns the SDK's raw ad JSON via getRawAdJson, so any reflection failure propagates as a
     * Throwable to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = getRawAdJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    public TencentNativeAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String style) {
        super(context, source, positionConfigItem, adListener, params, style);
    }

    /**
     * Builds a listener that settles this load either by wrapping the ad or by handing off to the
     * next source, then starts a one-ad request.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        NativeADUnifiedListener loadAdListener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // Reports the loss before logging and moving on, so the notice goes out even when
                // loadNext starts another source.
                sendLossNotice("", 0, 3);
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                // Failure stats are recorded after loadNext is called, combining the SDK error
                // code and message into one string.
                loadFailStat(adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464064L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long startTime = System.currentTimeMillis();
                // A null or empty list is handled like a failure by the loadNext call below, not
                // by onNoAD.
                if (list != null && !list.isEmpty()) {
                    // loadData(1) asks for one ad, so only the first entry is used.
                    nativeUnifiedAd = list.get(0);
                    //ECPM 上报
                    applyEcpmPrice(nativeUnifiedAd.getECPM(),nativeUnifiedAd.getECPMLevel());
                    // requestID 上报
                    applyPlacementRequestId(nativeUnifiedAd.getExtraInfo());
                    // mutedConfig 0 leaves videoOption null so the SDK defaults apply; 1 mutes
                    // both autoplay and the detail page; any other nonzero value, for example 2,
                    // builds an option with both unmuted.
                    VideoOption videoOption = null;
                    if (mutedConfig != 0) {
                        videoOption = new VideoOption.Builder()
                                .setAutoPlayMuted(mutedConfig == 1)
                                .setDetailPageMuted(mutedConfig == 1).build();
                    }
                    nativeAdData = new GdtNativeAd(nativeUnifiedAd, videoOption, sceneAdId,getSource().getSourceType(),positionId,adListener);
                    // Set before notifying the listener so code reacting to onAdLoaded sees the
                    // load as succeeded.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144464064L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464064L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        NativeUnifiedAD nativeAD;

        // TextUtils.isEmpty treats both null and "" as no token, choosing the plain request; any
        // other token uses the bidding constructor.
        if (TextUtils.isEmpty(bidToken)) {
            nativeAD = new NativeUnifiedAD(application, positionId, loadAdListener);
        } else {
            nativeAD = new NativeUnifiedAD(application, positionId, loadAdListener, bidToken);
        }
        nativeAD.loadData(1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports that a loaded ad from this loader can be kept in cache.
     */
    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Reports that this loader supplies its own eCPM, which onADLoaded passes to applyEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The show listener is attached before rendering so the show callback reaches adListener;
        // rendering still runs when nativeAdData is null.
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdShowListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // Only delegates to AdShowListener; the override adds no behaviour of its own.
                    super.onAdShowed();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144464064L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards the winning price held in winnerPrice to the SDK, and does nothing if no ad was
     * loaded.
     */
    @Override
    protected void runBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.sendWinNotification(winnerPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long startTime = System.currentTimeMillis();
        // Base-class resume runs first, then the SDK item is resumed if one was loaded.
        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Base cleanup runs before the SDK item is released.
        super.destroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override  //竞价失败通知
    protected void notifyBiddingLoss(String lossReason, int nextEcpmPrice) {
        long startTime = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + lossReason + ByteDecoder.decode(new byte[]{}, new byte[]{}) + nextEcpmPrice);
            nativeUnifiedAd.sendLossNotification(nextEcpmPrice, 1, lossReason);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows three field hops by reflection, from the ad item to an inner object, then to its
     * item, then a JSON field declared on that item's superclass. Must run after a successful
     * load: with nativeUnifiedAd null the getClass call throws, and a null at any hop throws the
     * same way.
     */
    protected JSONObject getRawAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object baseAD = ReflectionUtil.getFieldValue(nativeUnifiedAd, nativeUnifiedAd.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object adItem = ReflectionUtil.getFieldValue(baseAD, baseAD.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Looks the field up on the superclass because getFieldValue is given the class that
        // declares it.
        JSONObject rawJson = (JSONObject) ReflectionUtil.getFieldValue(adItem, adItem.getClass().getSuperclass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464065L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rawJson;
    }

}
