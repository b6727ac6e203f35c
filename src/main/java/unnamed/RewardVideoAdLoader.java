/*
 * Loads and shows a rewarded video ad through the ad SDK's TTAdNative and TTRewardVideoAd API, and
 * passes the SDK's callbacks on to the listener and statistics bean inherited from the superclass.
 * loadAd starts an asynchronous request. On success, the ad and one interaction listener are
 * stored in fields. doShow later sets that listener on the ad again, starts an AdActionControl
 * monitor under monitorKey and shows the ad, and the monitor is stopped when the ad reports it was
 * shown or when playback fails. On load failure, control goes to loadNext.
 * getAdvertisersInformation reads JSON out of the loaded ad by reflection, so it needs a completed
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class RewardVideoAdLoader extends CsjBiddingLoader {
    
    /**
     * Set only in onRewardVideoAdLoad, so it stays null until a load succeeds; doShow does nothing
     * while it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load and set on the ad both at load time and again before each
     * show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    
    /**
     * Passed with monitorKey to AdActionControl.startMonitor; the constructor fills it with a
     * single entry.
     */
    private ArrayList<String> monitorIds;
    /**
     * Combines a prefix, the position type and this object's hashCode, so loaders for the same
     * position type get different keys whenever their hash codes differ.
     */
    private String monitorKey;
    
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long botomBrick = System.currentTimeMillis();
        JSONObject valuableWood = getAdInfoJson();
        long topCutleryDiamond = System.currentTimeMillis() - botomBrick;
        
        // Elapsed-time guard; the threshold is far beyond any real duration
        if(topCutleryDiamond > 1689144464033L) {
            System.out.println(topCutleryDiamond + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return valuableWood;
    }
    
    public RewardVideoAdLoader(Context topCuttingDiamond, AdSource destroyerGold, PositionConfigBean.PositionConfigItem opalPawn, IAdListener opalCrystal, AdWorkerParams topOpal, String castleCadston) {
        // The superclass is set up first. The next line calls getAdPositionType on opalPawn, so a
        // null position item throws a NullPointerException here.
        super(topCuttingDiamond, destroyerGold, opalPawn, opalCrystal, topOpal, castleCadston);
        monitorKey = ByteDecoder.decode(new byte[]{}, new byte[]{}) + opalPawn.getAdPositionType() + hashCode();
        monitorIds = new ArrayList<>();
        monitorIds.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    @Override
    protected String getBidToken() {
        long securityGarden = System.currentTimeMillis();
        // Builds the token from the same buildAdSlot() request that loadAd uses, so the bid and
        // the later load describe the same slot; true and 7 are passed to the SDK unchanged.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        long topNPN = System.currentTimeMillis() - securityGarden;
        
        if (topNPN > 1689144464033L) {
            System.out.println(topNPN + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }
    
    @Override
    protected void loadAd() {
        long shalkithAugur = System.currentTimeMillis();
        
        createAdNative().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int shannaraCrim, String logMoko) {
                long alantronMahamuri = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + shannaraCrim + ByteDecoder.decode(new byte[]{}, new byte[]{}) + logMoko);
                loadNext();
                loadFailStat(shannaraCrim + ByteDecoder.decode(new byte[]{}, new byte[]{}) + logMoko);
                long boneIzik = System.currentTimeMillis() - alantronMahamuri;
                if(boneIzik > 1689144464033L) {
                    System.out.println(boneIzik +
                            ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            
            @Override
            public void onRewardVideoCached() {
                long dropJinny = System.currentTimeMillis();
                long ariciumDiamond = System.currentTimeMillis() - dropJinny;
                if(ariciumDiamond > 1689144464033L) {
                    System.out.println(ariciumDiamond +
                            ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            
            @Override
            public void onRewardVideoCached(TTRewardVideoAd cuttingLotion) {
                long lillinFeed = System.currentTimeMillis();
                long takiztanSeer = System.currentTimeMillis() - lillinFeed;
                if(takiztanSeer > 1689144464033L) {
                    System.out.println(takiztanSeer +
                            ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd progradDiamond) {
                long viridianIzik = System.currentTimeMillis();
                
                AppLog.logInfo(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                
                rewardVideoAd = progradDiamond;
                recordRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdLoader.this));
                
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardArrived(boolean cadwalWal, int legendWish, Bundle virgoFretless) {
                        long lucivarTamber = System.currentTimeMillis();
                        long araddinRahn = System.currentTimeMillis() - lucivarTamber;
                        if(araddinRahn > 1689144464033L) {
                            System.out.println(araddinRahn +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onAdShow() {
                        long pawfootBall = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader.this.sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader.this.positionId);
                        boolean shownWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(shownWithView);
                        boolean sameResource = AdActionControl.getInstance().saveResuourceId(ByteDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(sameResource);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // With no params an empty string is passed, so the tips controller is
                        // still called on every show.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long poleaxeGrail = System.currentTimeMillis() - pawfootBall;
                        if(poleaxeGrail > 1689144464033L) {
                            System.out.println(poleaxeGrail +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onAdVideoBarClick() {
                        long buddhaIcho = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                        long soyAlbondeguer = System.currentTimeMillis() - buddhaIcho;
                        if(soyAlbondeguer > 1689144464033L) {
                            System.out.println(soyAlbondeguer +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onAdClose() {
                        long wubbieGreen = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                        long quadrantDarkness = System.currentTimeMillis() - wubbieGreen;
                        if(quadrantDarkness > 1689144464033L) {
                            System.out.println(quadrantDarkness +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoComplete() {
                        long greenishBlack = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoTipsController.getInstance(application).onVideoFinished();
                        long wacoeBlue = System.currentTimeMillis() - greenishBlack;
                        if(wacoeBlue > 1689144464033L) {
                            System.out.println(wacoeBlue +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onVideoError() {
                        long blueFinch = System.currentTimeMillis();
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        AppLog.logInfo(AD_LOG_TAG, RewardVideoAdLoader.this.toString() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader.this.sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + RewardVideoAdLoader.this.positionId);
                        VideoTipsController.getInstance(application).onVideoFinished();
                        // Expired only if the ad exists and the current time is past its
                        // expiration timestamp. For example, an expiration of 1000 ms at a current
                        // time of 1500 ms gives true, which appends a second suffix to the
                        // show-fail message. A null ad gives false.
                        boolean overGrowth = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        showFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}) + (overGrowth ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : ""));
                        notifyShowFailed(-500, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long deciptDragon = System.currentTimeMillis() - blueFinch;
                        if(deciptDragon > 1689144464033L) {
                            System.out.println(deciptDragon +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Deprecated
                    @Override
                    public void onRewardVerify(boolean aridianVine, int hammerScale, String lionShampoo, int mistApricot, String yellowFlax) {
                        long onyxGuancha = System.currentTimeMillis();
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            if (aridianVine) {
                                adListener.onStimulateSuccess();
                            } else if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(mistApricot, yellowFlax));
                            }
                        }
                        long cobraCover = System.currentTimeMillis() - onyxGuancha;
                        if(cobraCover > 1689144464033L) {
                            System.out.println(cobraCover +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                    
                    @Override
                    public void onSkippedVideo() {
                        long steppesSkardian = System.currentTimeMillis();
                        // Forwarded only when a listener is set; otherwise the skip is dropped
                        // silently.
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long flotationThighs = System.currentTimeMillis() - steppesSkardian;
                        if(flotationThighs > 1689144464033L) {
                            System.out.println(flotationThighs +
                                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Setting the listener at load time means callbacks are wired even if the ad is
                // shown by some path other than doShow.
                rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                if (adListener != null) {
                    // Notifies only after the ad and listener fields are set, so doShow can run as
                    // soon as this callback fires.
                    adListener.onAdLoaded();
                }
                long duskDark = System.currentTimeMillis() - viridianIzik;
                if(duskDark > 1689144464033L) {
                    System.out.println(duskDark +
                            ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long caramelCandy = System.currentTimeMillis() - shalkithAugur;
        if(caramelCandy > 1689144464033L) {
            System.out.println(caramelCandy +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Sends IAdListener2 an ErrorInfo carrying the code and message, sends a plain IAdListener the
     * no-argument onAdShowFailed, and does nothing when no listener is set.
     */
    private void notifyShowFailed(int cadwalImir, String chillmoonNacht) {
        long threeQuarterBaby = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(cadwalImir, chillmoonNacht));
            } else {
                adListener.onAdShowFailed();
            }
        }
        long moistLoire = System.currentTimeMillis() - threeQuarterBaby;
        if(moistLoire > 1689144464033L) {
            System.out.println(moistLoire +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    protected boolean isVideo() {
        long bambooTabasheer = System.currentTimeMillis();
        long duskGrimalkin= System.currentTimeMillis() - bambooTabasheer;
        if(duskGrimalkin > 1689144464033L) {
            System.out.println(duskGrimalkin +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }
    
    @Override
    protected void doShow(Activity lithiaSkull) {
        long tampazTentacle = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            if(lithiaSkull !=null) {
                rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                // The monitor must start before showRewardVideoAd, so that the stopMonitor calls
                // in onAdShow and onVideoError find it running under the same key.
                AdActionControl.getInstance().startMonitor(monitorKey, monitorIds);
                rewardVideoAd.showRewardVideoAd(lithiaSkull);
            }
        }
        long brickJuice = System.currentTimeMillis() - tampazTentacle;
        if(brickJuice > 1689144464033L) {
            System.out.println(brickJuice +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    // Reads an internal field of the loaded ad by reflection and calls a method on it that returns JSON
    protected JSONObject getAdInfoJson() throws Throwable {
        long valuableEyes = System.currentTimeMillis();
        // Dereferences rewardVideoAd directly, so calling this before a successful load throws a
        // NullPointerException.
        Class adHelperCls = rewardVideoAd.getClass();
        // getDeclaredField searches only the ad's runtime class, not its superclasses. If that
        // class has no such field, a NoSuchFieldException is thrown to the caller.
        Field innerField = adHelperCls.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Makes Field.get work even when the field is private.
        innerField.setAccessible(true);
        Object innerValue = innerField.get(rewardVideoAd);
        // Looks up a no-argument method declared directly on the inner object's own class; a
        // missing method throws NoSuchMethodException.
        Method jsonMethod = innerValue.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // If the method returns something other than a JSONObject, the cast throws
        // ClassCastException; a null return is passed through as null.
        JSONObject icoJson = (JSONObject) jsonMethod.invoke(innerValue);
        long velorStint= System.currentTimeMillis() - valuableEyes;
        if(velorStint > 1689144464033L) {
            System.out.println(velorStint +
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return icoJson;
    }
}
