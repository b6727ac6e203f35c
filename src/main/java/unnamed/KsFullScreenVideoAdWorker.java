/*
 * Wraps the ad SDK's full-screen video ad as a loader worker for the ad core. loadAd waits for the
 * SDK through runIfSdkReady and then requests one ad. On success the first ad is kept, its price
 * is recorded and the listener hears onAdLoaded; an error or an empty result moves on with
 * loadNext and records a failure. doShow later plays the kept ad and relays its playback events to
 * adListener. The stored ad is the state that loading, showing and the reflective read in
 * getAdvertisersInformation share, so showing only works after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdWorker extends KuaishouAdLoader {

    /**
     * Set only by a successful load. While it is null, doShow does nothing.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdWorker(Context ctx , final AdSource adSource,
                                     PositionConfigBean.PositionConfigItem configItem,IAdListener adListener, final AdWorkerParams params, String logTag) {
        super(ctx,adSource,configItem,adListener,params,logTag);
    }

    /**
     * Sends a load request built from createSceneBuilder. Every outcome arrives later,
     * asynchronously, through the listener below.
     */
    private void getBidToken() {
        //加载
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLog.logError(AD_LOG_TAG, ByteDecoder
                        .decode(new byte[]{}, new byte[]{}) + code + ByteDecoder
                        .decode(new byte[]{}, new byte[]{}) + msg);
                // On failure the worker first hands over to the next source with loadNext, then
                // reports the SDK code and message.
                loadNext();
                loadFailStat(code + ByteDecoder
                        .decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AppLog.logError(AD_LOG_TAG, ByteDecoder
                        .decode(new byte[]{}, new byte[]{}) );
                // Only the first ad in the list is used. A null list, an empty list or a null
                // first entry all count as a failure.
                if(list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    setRequestParams(fullScreenVideoAd.getMediaExtraInfo());
                    // The SDK price is divided by 100, so an ECPM of 1500 is recorded as 15.0. A
                    // zero or negative price leaves the current price unchanged.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100d);
                    }
                    // Callers are told about the load only after the ad and its price are stored,
                    // so a show triggered from onAdLoaded finds them ready.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(ByteDecoder
                            .decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    protected void loadAd() {
        // Holds the request back until the SDK reports that it is ready.
        runIfSdkReady(()->getBidToken());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }


    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that the SDK still reports as enabled and a non-null activity.
        // Otherwise the call returns without any callback.
        if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // The listener is attached just before playback, so each show installs its own fresh
            // listener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) );
                    if(adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) );
                    if(adListener != null) {
                        // When the page closes, the reward is reported as finished before the
                        // close, whether or not onVideoPlayEnd fired.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) + code + ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) + extra );
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) );
                    if(adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) );
                    //曝光
                    if(adListener != null) {
                        // The start of playback is treated as the impression.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder
                            .decode(new byte[]{}, new byte[]{}) );
                    if(adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });

            // Playback is fixed to portrait.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // 0 keeps the SDK default, 1 mutes the video
            if (mutedConfig != 0) {
                // 1 passes false and mutes the video. Any other nonzero value, such as 2, passes
                // true and turns sound on.
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        // Reads a non-public field of the loaded ad by reflection. This must follow a successful
        // load, because it dereferences the stored ad, and reflection errors propagate through the
        // throws clause.
        Field adInfoFiled = fullScreenVideoAd.getClass().getDeclaredField(ByteDecoder
                .decode(new byte[]{}, new byte[]{}));
        adInfoFiled.setAccessible(true);
        // The field value is cast to the SDK's AdInfo model and returned unchanged.
        com.kwad.sdk.core.response.model.AdInfo adInfo = (com.kwad.sdk.core.response.model.AdInfo) adInfoFiled.get(fullScreenVideoAd);
        return adInfo;
    }

}
