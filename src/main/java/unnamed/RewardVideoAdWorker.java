/*
 * Loads and shows a Kuaishou rewarded-video ad for one placement, and relays the SDK's callbacks
 * to the mediation layer's IAdListener. loadAd goes through runIfSdkReady to getBidToken, which
 * sends the request to KsLoadManager. The first ad returned is kept in rewardVideoAd and reported
 * as loaded; an empty result moves on with loadNext and records a failure stat. doShow needs a
 * loaded ad: it attaches the interaction listener, applies the mute setting, starts an
 * AdActionControl monitor under monitorKey, then shows the ad. Play start and play error both stop
 * that monitor. getAdvertisersInformation reads the ad's info by reflection from the same stored
 * ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdWorker extends KuaishouAdLoader {
    /**
     * Set only in onRewardVideoAdLoad, to the first ad of the result list; it stays null until a
     * load succeeds, and both doShow and getAdvertisersInformation depend on it.
     */
    private KsRewardVideoAd rewardVideoAd;
    // key under which the show is monitored by AdActionControl
    private String monitorKey;
    /**
     * Built once in the constructor with a single decoded entry, then handed to
     * AdActionControl.startMonitor together with monitorKey each time doShow shows the ad.
     */
    private ArrayList<String> monitorList;

    public RewardVideoAdWorker(Context ctx, AdSource requestInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String reqId) {
        super(ctx, requestInfo, positionConfigItem, adListener, adWorkerParams, reqId);
        // The key joins a decoded prefix, the placement's position type and this object's
        // hashCode, so two workers with the same position type get separate monitor keys unless
        // their hash codes coincide.
        monitorKey = ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        monitorList = new ArrayList<>();
        monitorList.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Despite its name, this method requests the rewarded-video ad itself, using the scene from
     * createSceneBuilder; the results come back asynchronously through the listener below rather
     * than from this method.
     */
    private void getBidToken() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // A failed request first hands control to the next source with loadNext, then
                // records the failure stat, whose text joins the SDK code and message.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462321L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first element is used, and a null list, an empty list or a null first
                // element is handled like onError; for example a list of [null, ad] is treated as
                // a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    // The ad's media extra info goes to setRequestParams before onAdLoaded fires,
                    // so the request params are already set when the listener is told the ad is
                    // ready.
                    setRequestParams(rewardVideoAd.getMediaExtraInfo());

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462321L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144462321L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // getBidToken runs only through runIfSdkReady, so the request is made only under whatever
        // readiness condition that base-class method applies.
        runIfSdkReady(() -> getBidToken());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returning true tells the base class that this source supports ECPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // All three conditions must hold; if any fails, for example when show is called before a
        // load succeeds, doShow returns without showing anything and without sending any callback
        // to the listener.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        // The click-same flag from AdActionControl is stored in the statistics
                        // bean before onAdClicked is sent to the listener.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // On dismiss the listener always gets onRewardFinish before onAdClosed,
                        // whether or not onRewardVerify was called earlier.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long startTime = System.currentTimeMillis();
                    // A play error stops the monitor started in doShow. The stat text joins code
                    // and extra, while notifyShowFailed gets the code as a separate value and
                    // extra inside the message.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    showFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    notifyShowFailed(code, ByteDecoder.decode(new byte[]{}, new byte[]{}) + extra);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoSkipToEnd(long skipTime) {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // The result of stopMonitor becomes the bean's show-with-view flag, and
                    // saveResuourceId, keyed by the placement request id, supplies the
                    // same-resource flag; both are recorded before onAdShowed is sent.
                    boolean showPV = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(showPV);
                    boolean isSameResource = AdActionControl.getInstance().saveResuourceId(ByteDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(isSameResource);
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRewardVerify() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRewardStepVerify(int stepType, int stepStatus) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onExtraRewardVerify(int rewardType) {
                    long startTime = System.currentTimeMillis();
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + rewardType);
                    // Only reward type 1 is passed on, and only to listeners that implement
                    // IAdListener2, which receive an empty ExtraRewardInfo; any other type is just
                    // logged as a warning.
                    if (rewardType == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new com.telmeno.core.adcore.core.bean.ExtraRewardInfo());
                        }
                    } else {
                        AppLog.logWarn(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + rewardType + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462321L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // Portrait play; with mutedConfig 0 the SDK's sound default is left alone, 1 turns
            // sound off, and any other value such as 2 turns it on.
            KsVideoPlayConfig config = (new KsVideoPlayConfig.Builder()).showLandscape(false).build();
            // 0 keeps the SDK default, 1 means muted
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            // The monitor is started just before showRewardVideoAd, so it is already running when
            // onVideoPlayStart or onVideoPlayError stops it.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorList);
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Listeners that implement IAdListener2 receive an ErrorInfo with the code and message; plain
     * IAdListener listeners get onAdShowFailed with no details, and with a null listener nothing
     * happens.
     */
    protected void notifyShowFailed(int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // the SDK keeps the ad info in a private field of the ad object
        Field adInfo = rewardVideoAd.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.setAccessible(true);
        // The cast expects the field to hold an AdInfo and throws ClassCastException if it holds
        // any other type.
        com.kwad.sdk.core.response.model.AdInfo info = (com.kwad.sdk.core.response.model.AdInfo) adInfo.get(rewardVideoAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462322L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
