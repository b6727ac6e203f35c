/*
 * Loader for the network's full-screen unified interstitial, driven through the GDTBaseLoader
 * lifecycle. loadAd creates the SDK object on the current activity, using the bidding constructor
 * when a bid token exists. It applies mute options and starts the load. The SDK then reports back
 * through one listener that records eCPM, marks success and forwards events to adListener.
 * Showing, bid win and loss notices, and destroy all act on the same interstitialAd field, which
 * is set only in loadAd, so they do nothing before a load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 广点通插屏
 */
public class GdtRewardInterstitialAd extends GDTBaseLoader {
    /**
     * 插屏广告实例
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Returns the JSON reached by extractAdJson. It throws if interstitialAd is still null or any
     * field in the reflected chain is missing.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable
    {
        long start = System.currentTimeMillis();
        
        Object information = extractAdJson();
        
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        
        return information;
    }
    public GdtRewardInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem posItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, posItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * A non-null activity is required because UnifiedInterstitialAD is constructed with it.
     * Without one, the loader fails at once instead of asking the SDK.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        if (activity == null) {
            String tips = ByteDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logInfo(AD_LOG_TAG, tips);
            // Failure here takes the same route as an SDK no-fill: loadNext is called, then the
            // reason is recorded with loadFailStat.
            loadNext();
            loadFailStat(tips);
            // The toast appears only when the SDK params report debug mode; it includes sceneAdId
            // next to the reason.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + tips, Toast.LENGTH_SHORT).show();
            }
            long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            return;
        }
        // The listener is created before the SDK object but reads the interstitialAd field only
        // inside callbacks. The field is assigned before loadFullScreenAD, so it is set when those
        // callbacks run.
        UnifiedInterstitialADListener interstitialAdListener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                // A loss notice with an empty winner, price 0 and code 3 is sent before the
                // failure is recorded and the chain moves on with loadNext.
                sendLossNotice("", 0, 3);
                String tips = ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                AppLog.logInfo(null, tips);
                loadNext();
                // The failure stat joins the numeric error code and the message around a decoded
                // separator.
                loadFailStat(adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onADOpened() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onADReceive() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                
                // The price and request id must be stored on the base loader before onAdLoaded
                // fires, so that listeners reacting to the load can read them.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());

                applyPlacementRequestId(interstitialAd.getExtraInfo());
                // loadSucceed is set only here, on the receive callback, and never on the no-ad
                // path.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                
                // The media listener is attached only after an ad is received. Of its callbacks,
                // only onVideoComplete reaches adListener; the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoLoading() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + videoDuration);
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoStart() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoPause() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoComplete() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        // The video finishing is forwarded as onVideoFinish, separately from the
                        // onRewardFinish sent on close.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long start = System.currentTimeMillis();
                        // Handles a null adError by logging only the prefix. The message and code
                        // are appended only when an error object is present.
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{})
                                + (adError != null ? ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onVideoPageClose() {
                        long start = System.currentTimeMillis();
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long end = System.currentTimeMillis(); if (end - start > 1689144464066L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
                    }
                });
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onVideoCached() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            // SDK exposure is what the app sees as onAdShowed.
            @Override
            public void onADExposure() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onADClicked() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            // Leaving the application is ignored apart from timing.
            @Override
            public void onADLeftApplication() {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            // onRewardFinish is always sent before onAdClosed, so listeners see the reward before
            // the close.
            @Override
            public void onADClosed() {
                long start = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            // Render success and failure are not forwarded to adListener.
            @Override
            public void onRenderSuccess() {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onRenderFail() {
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        };

        // A non-empty bidToken selects the bidding constructor, with null as its fourth argument.
        // Otherwise the plain three-argument constructor is used.
        if (!TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialAdListener, null, bidToken);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialAdListener);
        }
        
        // This must come after interstitialAd is assigned, because applyVideoOption does nothing
        // while the field is null, and before loadFullScreenAD so the options are already set when
        // loading begins.
        applyVideoOption();
        
        interstitialAd.loadFullScreenAD();
        
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * The same mute flag drives both the auto-play setting and the detail-page setting. When
     * mutedConfig is 0 or the ad object is absent, no VideoOption is set at all.
     */
    private void applyVideoOption() {
        long start = System.currentTimeMillis();
        // 0 keeps the SDK's default; 1 mutes, any other value plays with sound
        if (interstitialAd != null && mutedConfig != 0) {
            boolean muted = mutedConfig == 1;
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Always true; the eCPM comes from the SDK object in onADReceive through applyEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return true;
    }

    /**
     * Sends the base loader's winnerPrice to the SDK. It does nothing if loadAd never created the
     * ad object.
     */
    @Override
    protected void runBiddingWin() {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winnerPrice);
        }
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Shows on the activity passed in here, which may differ from the one used to create the ad.
     * Nothing happens before a load.
     */
    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Logs the source type, position, winner URL and price, then passes the price, reason code 1
     * and winnerNurl to sendLossNotification.
     */
    @Override
    protected void notifyBiddingLoss(String winnerNurl, int winnderPrice) {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{})
                    + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{})
                    + winnerNurl + ByteDecoder.decode(new byte[]{}, new byte[]{}) + winnderPrice);
            interstitialAd.sendLossNotification(winnderPrice, 1, winnerNurl);
        }
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Always reported as video.
     */
    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return true;
    }

    /**
     * The parent's teardown runs first, then the SDK object is destroyed. The field keeps its
     * reference afterwards.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Reports REWARD_VIDEO, the same source type as the reward video loaders.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return type;
    }

    /**
     * Reads the ad's JSON data by following a chain of private fields inside the SDK object.
     */
    protected JSONObject extractAdJson() throws Throwable {
        long start = System.currentTimeMillis();
        String baseAdFieldName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The first field is read from the class two levels above the SDK object's runtime class.
        // Each next step uses the previous object's own class, so a null at any step throws from
        // getClass().
        Object baseAD = ReflectionUtil.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), baseAdFieldName);

        String delegateFieldName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Object delegate = ReflectionUtil.getFieldValue(baseAD, baseAD.getClass(), delegateFieldName);

        String implFieldName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Object impl = ReflectionUtil.getFieldValue(delegate, delegate.getClass(), implFieldName);

        String adModelFieldName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        Object adModel = ReflectionUtil.getFieldValue(impl, impl.getClass(), adModelFieldName);

        String jsonFieldName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // The last field is declared on the superclass of the model object. The cast throws
        // ClassCastException if it holds anything other than a JSONObject.
        JSONObject jsonObject = (JSONObject) ReflectionUtil.getFieldValue(adModel, adModel.getClass().getSuperclass(), jsonFieldName);
        
        long end = System.currentTimeMillis(); if (end - start > 1689144464067L) { System.out.println(end - start + ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return jsonObject;
    }
}
