/*
 * Adapts a Baidu rewarded-video ad to the loader framework that EcpmAdLoader provides.
 * loadAfterInit builds one RewardVideoAd, keeps it in the rewardVideoAd field, configures it and
 * calls load. The SDK then answers through an anonymous listener that relays each event to
 * adListener, and on a failed load or a failed video download it records the failure and moves on
 * with loadNext. The same stored ad is used later for bidding reports, for showing through doShow,
 * and for reflective access in getRawAdObject, so those calls only work after loadAfterInit has
 * run.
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
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Loader for one Baidu rewarded-video slot, identified by the inherited positionId.
 */
public class BaiduRewardVideoAd extends EcpmAdLoader {
    /**
     * Stays null until loadAfterInit assigns it, so every member that reads it depends on a load
     * having started.
     */
    private RewardVideoAd rewardVideoAd;

    
/**
 * Keeps the parent's answer unchanged and adds no rule for this ad type.
 */
@Override
public boolean isSupportCalculateECPM(){long startTime=System.currentTimeMillis();boolean result = super.isSupportCalculateECPM();
// The constructor passes all of its arguments to the parent unchanged and stores no state of its
// own.
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}return result;}public BaiduRewardVideoAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String str) { super(context, source, positionConfigItem, listener, adWorkerParams, str);
}
/**
 * Creates the SDK ad and its listener, then applies settings before loading, because load has to
 * see the finished configuration.
 */
@Override
protected void loadAfterInit() {long startTime=System.currentTimeMillis();RewardVideoAd mRvAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            // Tells adListener first, then reports a bidding win to the SDK using the ad's own
            // ECPM level as the price.
            @Override
            public void onAdShow() {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Guards the win report, because the field is only assigned after the
                // RewardVideoAd constructor returns.
                if (rewardVideoAd != null){
                AppLog.logDebug(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+ByteDecoder.decode(new byte[]{}, new byte[]{})+positionId +ByteDecoder.decode(new byte[]{}, new byte[]{})+rewardVideoAd.getECPMLevel());
                rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // Forwards the click to adListener when one is set.
            @Override
            public void onAdClick() {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // playScale is not used, and a close is reported the same way however much of the
            // video was played.
            @Override
            public void onAdClose(float playScale) {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // The error text is passed to loadFailStat, and then loadNext hands the slot on so the
            // next source can try.
            @Override
            public void onAdFailed(String arg0) {long callbackStartTime=System.currentTimeMillis();AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{})+arg0);
                loadFailStat(arg0);
                loadNext();
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // Only logs the event, since the load result is reported separately in onAdLoaded.
            @Override
            public void onVideoDownloadSuccess() {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // Handled exactly like a load failure, so an ad that loaded but whose video could not
            // download still counts as failed and falls through to the next source.
            @Override
            public void onVideoDownloadFailed() {long callbackStartTime=System.currentTimeMillis();AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // Maps the SDK's play completion to onVideoFinish.
            @Override
            public void playCompletion() {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onVideoFinish();
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // In bidding mode the price is set before adListener.onAdLoaded, so whatever the
            // listener does next already sees this source's ECPM.
            @Override
            public void onAdLoaded() {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (isBidding()) {
                    double price = parsePrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // Forwards a skip to adListener, and playScale is not used here either.
            @Override
            public void onAdSkip(float playScale) {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

            // onRewardFinish fires for every verification result. After it, a passed check adds
            // onStimulateSuccess, while a failed one adds onStimulateFail with code -500 only if
            // the listener implements IAdListener2. A plain IAdListener gets no further call on
            // failure.
            @Override
            public void onRewardVerify(boolean arg0) {long callbackStartTime=System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{})+arg0);
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if(arg0){
                    	AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    	 adListener.onStimulateSuccess();
                    }else if (adListener instanceof IAdListener2) {
                    	((IAdListener2)adListener).onStimulateFail(new ErrorInfo(-500,ByteDecoder.decode(new byte[]{}, new byte[]{})));
                    }                   
                }
long elapsed=System.currentTimeMillis() - callbackStartTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}
        }, false);
        // Stored before load is called, so callbacks such as onAdLoaded that read the field find
        // the ad.
        rewardVideoAd = mRvAd;
        // Uses the Baidu app id held by AdConfigManager for this request.
        mRvAd.setAppSid( AdConfigManager.getInstance().getBaiduAppSid());
        mRvAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data passed here travel with the reward callback, and the extra
        // data is built by makeRewardCallbackExtraData with its flag set to true.
        mRvAd.setUserId(makeRewardCallbackUserid());
        mRvAd.setExtraInfo(makeRewardCallbackExtraData(true));
        mRvAd.setRequestParameters(buildBaiduRequestParams().build());
        // Called last, after the app id, user id, extra data and request parameters are all set.
        mRvAd.load();
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

/**
 * Runs the parent's loss handling first, then sends the loss to Baidu with the winner's price
 * data. Nothing is sent if no ad was ever created.
 */
@Override
protected void biddingECPMLoss(AdLoader winner) {long startTime=System.currentTimeMillis();super.biddingECPMLoss(winner);
        if(rewardVideoAd!=null){
        String losssecondprice = getPriceText();
        // Built from the winning loader and passed to biddingFail together with this loader's
        // price text.
        HashMap ecpmParams = buildEcpmParams(winner);
        AppLog.logDebug(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()+ByteDecoder.decode(new byte[]{}, new byte[]{})+positionId +ByteDecoder.decode(new byte[]{}, new byte[]{})+losssecondprice+ByteDecoder.decode(new byte[]{}, new byte[]{})+ecpmParams.toString());
        rewardVideoAd.biddingFail(losssecondprice, ecpmParams);
        }
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

/**
 * Reads a field of the stored ad, then a field of that value, to reach the SDK's inner ad object.
 * A field that is missing makes the call throw, which the signature passes on to the caller.
 */
@Override
protected Object getRawAdObject() throws Throwable {long startTime=System.currentTimeMillis();Object result =  ReflectUtils.reflect(rewardVideoAd).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get(); result =  ReflectUtils.reflect(result).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}return result;}

/**
 * Marks this loader as the rewarded-video type for the framework.
 */
@Override
protected AdSourceType getAdSourceType() {long startTime=System.currentTimeMillis();AdSourceType result = AdSourceType.REWARD_VIDEO;
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}return result;}

/**
 * Always reports true, since every ad this class loads is a video.
 */
@Override
protected boolean isVideo() {long startTime=System.currentTimeMillis();boolean result = true;
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}return result;}

/**
 * The Activity argument is not used, because the SDK ad shows itself, and a load must have created
 * rewardVideoAd before this runs.
 */
@Override
protected void doShow(Activity act) {long startTime=System.currentTimeMillis();rewardVideoAd.show();
long elapsed=System.currentTimeMillis() - startTime;if(elapsed>1689144462912L){System.out.println(elapsed+ ByteDecoder.decode(new byte[]{}, new byte[]{}));}}

}
