/*
 * Loader for the network's reward video, driven through the GDTBaseLoader lifecycle. loadAd
 * creates the SDK object from the application context and starts the load. The listener then
 * records price and request id, guards against duplicate loads, and sends load or show failures
 * down separate paths depending on adLoaded. doShow starts an AdActionControl monitor under a
 * per-instance key before showing, and onADShow stops it. The adLoaded and showStarted flags are
 * set once per instance and never cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.syvetor.vipgift.ByteDecoder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GdtRewardVideoLoader extends GDTBaseLoader {
    /**
     * Set only in loadAd. Bid notices, isShow, doShow and getAdInfoJson all act on it, and they do
     * nothing or throw before a load.
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * Set on the first onADLoad. It makes later onADLoad calls no-ops and makes onError treat
     * failures as show failures instead of load failures.
     */
    private boolean adLoaded = false;
    /**
     * Set just before showAD so that a second doShow is refused even before the SDK reports
     * hasShown.
     */
    private boolean showStarted = false;
    /**
     * The key under which AdActionControl tracks this instance's show; it is started in doShow and
     * stopped in onADShow or onError.
     */
    private String monitorKey;
    private ArrayList<String> monitorList;

    /**
     * position must be non-null, because getAdPositionType is called on it. Adding hashCode gives
     * two loaders for the same position type different monitor keys.
     */
    public GdtRewardVideoLoader(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem position
            , IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adsource, position, adListener, adWorkerParams, sceneAdId);
        monitorKey = ByteDecoder.decode(new byte[]{}, new byte[]{}) + position.getAdPositionType() + this.hashCode();
        monitorList = new ArrayList<>();
        // These four decoded entries are the list passed to startMonitor in doShow.
        monitorList.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The winner's network name travels as the third argument of sendLossNotification, with reason
     * code 1. Nothing is sent if no ad object exists.
     */
    @Override
    protected void notifyBiddingLoss(String winnerAdnName, int winnerPriceIncent) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + winnerAdnName + ByteDecoder.decode(new byte[]{}, new byte[]{}) + winnerPriceIncent);
            rewardVideoAd.sendLossNotification(winnerPriceIncent, 1, winnerAdnName);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the JSON reached by getAdInfoJson. It throws if rewardVideoAd is null or any
     * reflected field is missing.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject infoJson = getAdInfoJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return infoJson;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A repeated onADLoad would otherwise overwrite the stored price and request id
                // and call onAdLoaded a second time.
                if (adLoaded) { // duplicate callback, just ignore
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144464068L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                adLoaded = true;
                // The price and request id are stored before onAdLoaded, so listeners reacting to
                // the load can read them.
                applyEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                applyPlacementRequestId(rewardVideoAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // stopMonitor closes the monitor that doShow opened under the same key. Its result
                // is stored as whether the show happened with a view.
                boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                mStatisticsAdBean.setIsShowWithView(isShowWithView);
                // This compares the placement request id, stored during onADLoad, against the one
                // AdActionControl saved before. The result is recorded as whether the same
                // resource was shown again.
                boolean isSame = AdActionControl.getInstance().saveResuourceId(ByteDecoder.decode(new byte[]{}, new byte[]{}),mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSame);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Reads a single entry of the reward map for logging only. map must be non-null,
                // and a missing key just logs null.
                Object customMap = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + customMap);
                if (adListener != null) {
                    // The reward is reported as onStimulateSuccess, separately from the
                    // onRewardFinish sent on close.
                    adListener.onStimulateSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The click-same flag is recorded only when an adListener exists, just before
                    // the click is forwarded.
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClose() {
                long startTime = System.currentTimeMillis();
                AppLog.logDebug(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // onRewardFinish always comes before onAdClosed. The click-same flag is
                    // refreshed between the two calls, so the close handler sees the latest value.
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onError(AdError adError) {
                long startTime = System.currentTimeMillis();
                // The defaults 500 and an empty message apply only when adError is null. In that
                // case the method just logs, because both branches below require an error object.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AppLog.logDebug(AD_LOG_TAG,  GdtRewardVideoLoader.this.toString()
                        + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId
                        + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                if (adError != null) {
                    // adLoaded decides which kind of failure this is. After a load, it is a show
                    // failure: the monitor is stopped and notifyShowFailed gets the code and
                    // message. Before a load, it is a load failure: a loss notice is sent, the
                    // failure is recorded and loadNext is called.
                    if (adLoaded) {
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        showFailStat(adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                        notifyShowFailed(errorCode, errorMsg);
                    } else {
                        sendLossNotice("", 0 , 3);
                        loadFailStat(adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                        loadNext();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144464068L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        };
        // The field is assigned before loadAD, so callbacks that read rewardVideoAd see this
        // instance. The bid token is passed through, and the application context is used rather
        // than an activity.
        rewardVideoAd = createRewardVideoAd(application, positionId, listener, bidToken);
        rewardVideoAd.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Sends the base loader's winnerPrice to the SDK. It does nothing if no ad object exists.
     */
    @Override
    protected void runBiddingWin() {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            rewardVideoAd.sendWinNotification(winnerPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always true; this loader reports that its ad can be cached.
     */
    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * True as soon as doShow has started a show, even before the SDK's own hasShown becomes true.
     */
    @Override
    public boolean isShow() {
        long startTime = System.currentTimeMillis();
        boolean shown = showStarted || (rewardVideoAd != null && rewardVideoAd.hasShown());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shown;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }


    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Refuses a second call through showStarted. When the SDK says the ad has already been shown,
     * it only warns. Before a load, it does nothing.
     */
    @Override
    protected void doShow(final Activity activity) {
        long startTime = System.currentTimeMillis();
        if (showStarted) {
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144464069L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                // showStarted is set and the monitor is started before showAD, so the onADShow
                // callback finds an open monitor to stop.
                showStarted = true;
                AdActionControl.getInstance().startMonitor(monitorKey, monitorList);
                rewardVideoAd.showAD();
            } else {
                AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the SDK's internal object chain by reflection to reach the ad's info JSON
    protected JSONObject getAdInfoJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // The first field is read from the class two levels above the SDK object's runtime class.
        // Later steps use each object's own class, so a null at any step throws from getClass().
        Object tempVal = ReflectionUtil.getFieldValue(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));

        Object uiVideo = ReflectionUtil.getFieldValue(tempVal, tempVal.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        Object baseAd = ReflectionUtil.getFieldValue(uiVideo, uiVideo.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // The final field is declared on the superclass of the base ad object. The cast throws if
        // the field holds anything other than a JSONObject.
        JSONObject infoJson = (JSONObject) ReflectionUtil.getFieldValue(baseAd, baseAd.getClass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144464069L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return infoJson;
    }
}
