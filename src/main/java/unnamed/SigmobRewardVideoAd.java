/*
 * Loads and shows a Sigmob rewarded video and turns the SDK's callbacks into IAdListener events.
 * loadAd builds the listener and a WindRewardAdRequest from positionId, the reward callback user
 * id and extra data. It then loads with the bid token in bidding mode and without it otherwise.
 * doShow shows only an ad that reports ready, attaching the same listener again first. destroy
 * releases the SDK object. A load error moves on to the next loader, and a play error records a
 * show failure and tells the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;

/**
 *
 * 激励视频广告
 *
 */
public class SigmobRewardVideoAd extends SigmobLoader {

    /**
     * Created in loadAd and null after destroy; doShow does nothing while it is null.
     */
    private WindRewardVideoAd rewardVideoAd;
    /**
     * Kept so doShow can attach the same listener again before showing.
     */
    private WindRewardVideoAdListener rewardVideoAdListener;

    public SigmobRewardVideoAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adDisplayListener, AdWorkerParams requestInfo, String adPositionName) {
        super(ctx, adSource, positionConfigItem, adDisplayListener, requestInfo, adPositionName);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        rewardVideoAdListener = new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }


            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                String errorMsg = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
                if(error != null){
                    errorMsg = error.getErrorCode() + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + error.toString();
                }
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
                String errorMsg = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
                if(error != null){
                    errorMsg = error.getErrorCode() + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + error.toString();
                }
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                showFailStat(errorMsg);
                if(adListener != null){
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                boolean isReward = false;
                if(windRewardInfo != null){
                    isReward = windRewardInfo.isReward();
                }
                AppLog.logInfo(AD_LOG_TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + isReward);
                if(adListener != null && isReward){
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                if(adListener != null){
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        };

        // fastjson parses the extra data into a string-to-object map for the request.
        WindRewardAdRequest adRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String, Object>>(){}));

        rewardVideoAd = new WindRewardVideoAd(adRequest);
        rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);

        // in bidding mode the ad is loaded with the bid token when one is present
        if(isBiddingMode() && !TextUtils.isEmpty(bidToken)){
            rewardVideoAd.loadAd(bidToken);
        } else {
            rewardVideoAd.loadAd();
        }
    }

    /**
     * Both bidding overrides only delegate to the base class.
     */
    @Override
    protected void biddingECPMWin(AdLoader loser_) {
        super.biddingECPMWin(loser_);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser_) {
        super.biddingECPMLoss(loser_);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            // If the ad is not ready, nothing is shown and no failure is recorded.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);
                // The ad is shown with an empty options map.
                HashMap<String, String> options = new HashMap<String, String>();
                rewardVideoAd.show(options);
            }
        } catch (Exception e){
            showFailStat(e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // The base destroy runs first; then the SDK object is destroyed and dropped, so a later
        // doShow does nothing.
        super.destroy();
        if(rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
    }
}
