/*
 * Loads and shows a full-screen interstitial ad through the ad SDK's UnifiedInterstitialAD and
 * passes its lifecycle events on to the IAdListener kept by the base loader. loadAd builds a
 * callback object, creates the SDK ad (with a bid token when one is set) and starts the load.
 * onADReceive records the eCPM and request id, sets loadSucceed and reports the load. onNoAD hands
 * off to the next source through loadNext. doShow, runBiddingWin, notifyBiddingLoss and destroy
 * all act on the interstitialAd field, so they do nothing until loadAd has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAd extends GDTBaseLoader {
    /**
     * Set only in loadAd, after the activity check passes; the show, bidding and destroy paths
     * test it for null before use.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String str) {
        super(context, source, positionConfigItem, listener, adWorkerParams, str);
    }

    @Override
    protected void loadAd() {
        // The SDK ad is built with an Activity, so without one the loader stops here. It moves to
        // the next source with loadNext, records the failure, and, when debug toasts are enabled,
        // shows the scene ad id followed by the message.
        if (this.activity == null) {
            String msg = ByteDecoder.decode(new byte[0], new byte[0]);
            AppLog.logInfo(this.AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (AdConfigManager.getInstance().isShowDebugToast()) {
                StringBuilder sb = new StringBuilder();
                sb.append(ByteDecoder.decode(new byte[0], new byte[0]));
                sb.append(this.sceneAdId);
                sb.append(" ");
                sb.append(msg);
                Toast.makeText(this.context, sb.toString(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // These callbacks arrive later, when the SDK chooses, and reach loader state through
        // GdtInterstitialAd.this rather than through captured locals.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
            }

            @Override
            public void onADReceive() {
                AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                GdtInterstitialAd gdtInterstitialAd = GdtInterstitialAd.this;
                // The price and request id are applied before loadSucceed is set and before
                // onAdLoaded fires, so a listener reacting to the load already sees both values.
                gdtInterstitialAd.applyEcpmPrice(gdtInterstitialAd.interstitialAd.getECPM(), gdtInterstitialAd.interstitialAd.getECPMLevel());
                GdtInterstitialAd gdtInterstitialAd2 = GdtInterstitialAd.this;
                gdtInterstitialAd2.applyPlacementRequestId(gdtInterstitialAd2.interstitialAd.getExtraInfo());
                GdtInterstitialAd.this.loadSucceed = true;
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has been received. Of its events,
                // only onVideoComplete reaches the ad listener, as onVideoFinish; the rest are
                // only logged.
                GdtInterstitialAd.this.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                        if (GdtInterstitialAd.this.adListener != null) {
                            GdtInterstitialAd.this.adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ByteDecoder.decode(new byte[0], new byte[0]));
                        // The error message and code are appended only when adError is non-null;
                        // otherwise an empty string is added.
                        sb.append(adError != null ? ByteDecoder.decode(new byte[0], new byte[0]) + adError.getErrorMsg() + ByteDecoder.decode(new byte[0], new byte[0]) + adError.getErrorCode() : "");
                        AppLog.logInfo(null, sb.toString());
                    }

                    @Override
                    public void onVideoInit() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onVideoLoading() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onVideoPause() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                    }

                    @Override
                    public void onVideoReady(long j) {
                        // j is the value the SDK passes to onVideoReady, appended to the log line
                        // as is.
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]) + j);
                    }

                    @Override
                    public void onVideoStart() {
                        AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                    }
                });
            }

            @Override
            public void onADClosed() {
                AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                // onRewardFinish is sent before onAdClosed, so a listener that treats the close as
                // the end of the ad has already received the finish signal.
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onRewardFinish();
                    GdtInterstitialAd.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoCached() {
                AppLog.logInfo(null, ByteDecoder.decode(new byte[0], new byte[0]));
            }

            @Override
            public void onNoAD(AdError adError) {
                // A loss notice with an empty name, 0 and 3 goes out first. The loader then logs,
                // moves on with loadNext and records the failure as the error code, a separator
                // and the message.
                GdtInterstitialAd.this.sendLossNotice("", 0, 3);
                StringBuilder sb = new StringBuilder();
                sb.append(ByteDecoder.decode(new byte[0], new byte[0]));
                sb.append(adError.getErrorMsg());
                AppLog.logInfo(null, sb.toString());
                GdtInterstitialAd.this.loadNext();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(adError.getErrorCode());
                sb2.append(ByteDecoder.decode(new byte[0], new byte[0]));
                sb2.append(adError.getErrorMsg());
                GdtInterstitialAd.this.loadFailStat(sb2.toString());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };
        // A null or empty bidToken selects the three-argument constructor. Any other token uses
        // the five-argument form, with null in the fourth slot and the token last.
        if (TextUtils.isEmpty(this.bidToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.positionId, listener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.positionId, listener, null, this.bidToken);
        }
        // The load is asynchronous: its result comes back through onADReceive or onNoAD on the
        // listener built above.
        this.interstitialAd.loadFullScreenAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void runBiddingWin() {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.sendWinNotification(this.winnerPrice);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    protected void notifyBiddingLoss(String str, int i) {
        if (this.interstitialAd != null) {
            AppLog.logDebug(this.AD_LOG_TAG, ByteDecoder.decode(new byte[0], new byte[0]) + getSource().getSourceType() + ByteDecoder.decode(new byte[0], new byte[0]) + this.positionId + ByteDecoder.decode(new byte[0], new byte[0]) + str + ByteDecoder.decode(new byte[0], new byte[0]) + i);
            this.interstitialAd.sendLossNotification(i, 1, str);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return extractRawJson();
    }

    // Walks the SDK's internal objects by reflection down to the raw response JSON.
    protected JSONObject extractRawJson() throws Throwable {
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        // The walk starts at the grandparent class of the ad's runtime class and follows four
        // fields in turn, each looked up on the runtime class of the object found so far. The last
        // field is read from the superclass of the fourth object's class and cast to JSONObject.
        // It therefore depends on the SDK's internal class layout, and a null at any step throws.
        Object fieldValue = ReflectionUtil.getFieldValue(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), ByteDecoder.decode(new byte[0], new byte[0]));
        Object fieldValue2 = ReflectionUtil.getFieldValue(fieldValue, fieldValue.getClass(), ByteDecoder.decode(new byte[0], new byte[0]));
        Object fieldValue3 = ReflectionUtil.getFieldValue(fieldValue2, fieldValue2.getClass(), ByteDecoder.decode(new byte[0], new byte[0]));
        Object fieldValue4 = ReflectionUtil.getFieldValue(fieldValue3, fieldValue3.getClass(), ByteDecoder.decode(new byte[0], new byte[0]));
        return (JSONObject) ReflectionUtil.getFieldValue(fieldValue4, fieldValue4.getClass().getSuperclass(), ByteDecoder.decode(new byte[0], new byte[0]));
    }
}
