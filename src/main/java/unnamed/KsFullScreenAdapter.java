/*
 * Loads one full-screen video ad through the KsAdSDK load manager and passes its lifecycle events
 * on to the shared IAdListener. loadAd hands getBidToken to runIfSdkReady. getBidToken builds a
 * scene, requests the ad, and on success keeps the first ad in fullScreenVideoAd before calling
 * onAdLoaded. On failure it calls loadNext and loadFailStat. doShow and getAdvertisersInformation
 * both read that field, so a load must have succeeded before either is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdapter extends KuaishouAdLoader {

    /**
     * Holds the first ad from the most recent successful load and is replaced on each later
     * success. It stays null until then, which makes doShow do nothing and makes
     * getAdvertisersInformation throw.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenInteractionListener;

    public KsFullScreenAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams requestParameter, String tag) {
        super(ctx, adSource, positionConfigItem, adListener, requestParameter, tag);
    }

    @Override
    protected void loadAd() {
        long startT=System.currentTimeMillis();
        // A method reference is passed so the request runs only when runIfSdkReady calls it, not
        // at this point.
        runIfSdkReady(this::getBidToken);
        long endT;
        if((endT=System.currentTimeMillis()-startT)>1689144462324l){
            System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startT=System.currentTimeMillis();
        long endT;
        if((endT=System.currentTimeMillis()-startT)>1689144462324l){
            System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        long startT=System.currentTimeMillis();
        long endT;
        if((endT=System.currentTimeMillis()-startT)>1689144462324l){
            System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * 加载全屏视频广告
     */
    private void getBidToken(){
        long startT=System.currentTimeMillis();
        // The scene comes from the base class builder, so the slot and request settings it carries
        // are set there.
        KsScene scene = createSceneBuilder().build();

        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // The callbacks below arrive asynchronously, so getBidToken normally returns before the ad
        // or the error is known.
        mLoadManager.loadFullScreenVideoAd(scene , new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                long startT=System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The next source is requested first, and then the failure is recorded with a
                // reason built from the numeric code followed by the message.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long endT;
                if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                    System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> result) {
                long startT=System.currentTimeMillis();
                long endT;
                if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                    System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                long startT=System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list and a null first element all take the failure branch.
                // If three ads arrive, only index 0 is kept and the other two are dropped.
                if (list != null && list.size() > 0 && list.get(0) != null) {

                    fullScreenVideoAd = list.get(0);
                    // The media extra info is applied before the listener is told, so request
                    // parameters are in place when onAdLoaded fires.
                    setRequestParams(fullScreenVideoAd.getMediaExtraInfo());
                    // With no listener the ad is still stored and can still be shown.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    // This failure reason has no SDK error code, unlike the one recorded in
                    // onError.
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long endT;
                if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                    System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endT;
        if((endT=System.currentTimeMillis()-startT)>1689144462324l){
            System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity ctx) {
        long startT=System.currentTimeMillis();
        // A missing ad, an ad whose isAdEnable is false, or a null activity skips showing
        // entirely, and the listener gets no callback in that case.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && ctx != null) {
            // showLandscape(false) fixes playback to portrait for every show.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // A fresh listener is attached on each show and replaces any earlier one on the same
            // ad.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long startT=System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                    long endT;
                    if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                        System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startT=System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        // Each dismissal reports onRewardFinish and then onAdClosed, in that
                        // order, whether or not the video played to the end or was skipped.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    long endT;
                    if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                        System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long startT=System.currentTimeMillis();
                    // Play errors are only logged, and adListener is not notified of them.
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    long endT;
                    if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                        System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startT=System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                    long endT;
                    if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                        System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startT=System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        // The shown event is tied to the start of video playback, not to the page
                        // opening.
                        adListener.onAdShowed();
                    }
                    long endT;
                    if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                        System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long startT=System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                    long endT;
                    if((endT=System.currentTimeMillis()-startT)>1689144462324l){
                        System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

            });

            // Showing comes after the interaction listener is attached, so callbacks from the very
            // start of playback are received.
            fullScreenVideoAd.showFullScreenVideoAd(ctx, playConfig);
        }
        long endT;
        if((endT=System.currentTimeMillis()-startT)>1689144462324l){
            System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startT=System.currentTimeMillis();
        Field field = fullScreenVideoAd.getClass().
                getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The field need not be public, so access checks are turned off before the read.
        field.setAccessible(true);
        com.kwad.sdk.core.response.model.AdInfo adInfo =(com.kwad.sdk.core.response.model.AdInfo)field.get(fullScreenVideoAd);
        long endT;
        if((endT=System.currentTimeMillis()-startT)>1689144462324l){
            System.out.println(endT+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }
}
