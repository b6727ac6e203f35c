/*
 * Adapts a Baidu RewardVideoAd to the ad framework's EcpmAdLoader contract. loadAfterInit creates
 * the SDK ad with an anonymous listener, configures it and starts an asynchronous load. The
 * listener turns SDK callbacks into IAdListener events. Download failure or ad failure records a
 * load failure and calls loadNext. The rewardVideoAd field is the state shared by the callbacks,
 * doShow, getRawAdObject and the bidding reports, so loadAfterInit must run before any of them can
 * use the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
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

public class BaiduRewardVideoLoader extends EcpmAdLoader {

    /**
     * Null until loadAfterInit builds it; callbacks, show, bidding reports and reflection all work
     * on this one instance.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Returns the superclass answer unchanged; this loader adds no eCPM capability check of its
     * own.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long __cost_time__ =System.currentTimeMillis();
boolean __result__ = super.isSupportCalculateECPM();
__cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
return __result__;
    }

    /**
     * Only hands every argument to the superclass; no SDK object is created and nothing loads
     * until loadAfterInit.
     */
    public BaiduRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    /**
     * Gets no result directly: it builds and configures the SDK ad, calls load, and every outcome
     * later arrives through the listener below.
     */
    @Override
    protected void loadAfterInit() {
        long __cost_time__ =System.currentTimeMillis();
{
            this.rewardVideoAd = new RewardVideoAd(this.context, this.positionId, new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onRewardVerify(boolean z) {
                    long __cost_time__ =System.currentTimeMillis();
{
                        // With no listener attached, the verify result is dropped and nothing is
                        // reported.
                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onRewardFinish();
                            if (z) {
                                BaiduRewardVideoLoader.this.adListener.onStimulateSuccess();
                            }
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onVideoDownloadSuccess() {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        // Only bidding positions store a price. It is parsed from the SDK's ECPM
                        // level and set before onAdLoaded fires, so listeners that react to the
                        // load can read it.
                        if (BaiduRewardVideoLoader.this.isBidding()) {
                            double price = BaiduRewardVideoLoader.this.parsePrice(BaiduRewardVideoLoader.this.rewardVideoAd.getECPMLevel());
                            BaiduRewardVideoLoader.this.setCurADSourceEcpmPrice(price);

                        }

                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onAdLoaded();
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onVideoDownloadFailed() {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logError(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        BaiduRewardVideoLoader.this.loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        BaiduRewardVideoLoader.this.loadNext();
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onAdShow() {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onAdShowed();
                        }

                        // Guards the win report; the log line and biddingSuccess both read the
                        // ECPM level from this same object.
                        if (BaiduRewardVideoLoader.this.rewardVideoAd != null) {
                            AppLog.logDebug(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + BaiduRewardVideoLoader.this.getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + BaiduRewardVideoLoader.this.positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + BaiduRewardVideoLoader.this.rewardVideoAd.getECPMLevel());
                            // The win is reported back to the SDK at display time using the ad's
                            // own ECPM level as the price.
                            BaiduRewardVideoLoader.this.rewardVideoAd.biddingSuccess(BaiduRewardVideoLoader.this.rewardVideoAd.getECPMLevel());
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onAdClick() {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onAdClicked();
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onAdClose(float f) {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onAdClosed();
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onAdFailed(String str) {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logError(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + str);
                        BaiduRewardVideoLoader.this.loadFailStat(str);
                        BaiduRewardVideoLoader.this.loadNext();
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onAdLoaded() {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void onAdSkip(float f) {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onSkippedVideo();
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }

                @Override
                public void playCompletion() {
                    long __cost_time__ =System.currentTimeMillis();
{
                        AppLog.logInfo(BaiduRewardVideoLoader.this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (BaiduRewardVideoLoader.this.adListener != null) {
                            BaiduRewardVideoLoader.this.adListener.onVideoFinish();
                        }
                    }
                    __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
                }
            }, false);
            // The app sid comes from the shared AdConfigManager instance, so every position uses
            // the same configured value.
            this.rewardVideoAd.setAppSid(AdConfigManager.getInstance().getAppSid());
            this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
            // User id and extra data are produced by the superclass helpers so that reward
            // callbacks can carry them.
            this.rewardVideoAd.setUserId(makeRewardCallbackUserid());
            this.rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
            // The request parameters come from the superclass builder and are built fresh for each
            // load.
            this.rewardVideoAd.setRequestParameters(buildBaiduRequestParams().build());
            // Returns immediately; the outcome is delivered only through the listener created
            // above.
            this.rewardVideoAd.load();
        }
        __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

    // Reads the SDK's inner ad object through two reflected fields
    @Override
    protected Object getRawAdObject() throws Throwable {
        long __cost_time__ =System.currentTimeMillis();
// The first reflect reads a named field of rewardVideoAd, the second reads a named field of that
// result. Both names come from ByteDecoder.decode, and any reflection failure propagates as the
// declared Throwable.
Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get()).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();__cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
return obj;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long __cost_time__ =System.currentTimeMillis();
super.biddingECPMLoss(adLoader);
        if (this.rewardVideoAd != null) {
            String priceText = getPriceText();
            // The loss parameters are built from the loader passed in, and the same map is both
            // logged and sent to biddingFail.
            HashMap buildEcpmParams = buildEcpmParams(adLoader);
            AppLog.logDebug(this.AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + priceText + ByteDecoder.decode(new byte[]{}, new byte[]{}) + buildEcpmParams.toString());
            this.rewardVideoAd.biddingFail(priceText, buildEcpmParams);
        }
        __cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long __cost_time__ =System.currentTimeMillis();
AdSourceType __result__ = AdSourceType.REWARD_VIDEO;
__cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
return __result__;
    }

    @Override
    protected void doShow(Activity activity) {
        long __cost_time__ =System.currentTimeMillis();
this.rewardVideoAd.show();__cost_time__ = System.currentTimeMillis() - __cost_time__;
if (__cost_time__ > 1689144462903L ){
System.out.println(__cost_time__+ByteDecoder.decode(new byte[]{}, new byte[]{}));
}
    }
}
