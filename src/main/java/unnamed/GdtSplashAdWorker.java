/*
 * Wraps the SDK's SplashAD as a loader. loadAd builds one SplashADListener, creates splashAd
 * (using bidToken when one is set) and only fetches it; nothing is displayed until doShow passes a
 * container to showAd. The callbacks turn SDK events into IAdListener calls and base-class stat
 * and bidding calls, and they keep two flags shared across calls: adLoaded decides whether a later
 * onNoAD is a load failure or a show failure, and videoFinished limits the finish event to one
 * call. The expected order is loadAd, then onADLoaded, then doShow. Bidding results go back to the
 * same splashAd through runBiddingWin or notifyBiddingLoss, and getSdkJson reads its internal data
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtSplashAdWorker extends GDTBaseLoader {

    /**
     * Created anew on every loadAd and null before the first one. runBiddingWin and
     * notifyBiddingLoss check for null, but showAd and getSdkJson assume a prior load.
     */
    private SplashAD splashAd;
    /**
     * Set only in onADLoaded and never cleared in this class. Once set, any later onNoAD is
     * reported through the show-failure path instead of the load-failure path.
     */
    private boolean adLoaded;
    /**
     * Guards onADTick so that onVideoFinish fires at most once for the life of this worker. It is
     * never reset, not even when loadAd runs again.
     */
    private boolean videoFinished;


    /**
     * Forwards every argument unchanged to GDTBaseLoader. No SDK object exists until loadAd runs.
     */
    public GdtSplashAdWorker(Context ctx, AdSource adNetworkId,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener listener,
                           AdWorkerParams adWorkerParams, String sdkName) {
        super(ctx, adNetworkId, positionConfigItem, listener, adWorkerParams, sdkName);
    }

    @Override
    protected void loadAd() {
        long startTime, endTime;startTime = System.currentTimeMillis();
        // Every callback reads and writes this worker's fields. splashAd is assigned below before
        // fetchAdOnly is called, so onADLoaded can already read the price from it.
        SplashADListener listener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                long startTime, endTime;startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{123,13,8,69,38,11,14,102,19,34,5,93,117,10,14,75,18,29,8,19,8,12,75,18,10,53,64,27,20,88,41,20,21,68,8,117,76,64}, new byte[]{8,109,123,32,71,62,123,35}));
                // Each callback checks adListener for null, so the worker still runs when no
                // listener was supplied.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{77,84,50,80,85,48,86,76,93,51}, new byte[]{57,50,63,69,56,80,125,42}));}
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime, endTime;startTime = System.currentTimeMillis();
                // When the SDK passes a null error, code 500 and an empty message are used, so the
                // log and the stats still get a code.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{19,123,3,120,35,103,29,74,51,16,17,70,53,55,1,70,42,113,11,47,21,28,17,70,53,55,1,70,42,113,11,40,95,70,42,103,116,23,26}, new byte[]{114,46,106,71,82,17,120,94}) + code + ByteDecoder.decode(new byte[]{110,8,40,110,27,14,86,47,61,127,71}, new byte[]{94,109,75,3,116,99,50,72}) + msg);
                // loadSucceed is cleared before the branch, so both the show-failure path and the
                // load-failure path leave it false.
                loadSucceed = false;
                // Example: if the fetch succeeded and the ad then fails at display, code and msg
                // go to notifyShowFailed and showFailStat. If the ad never loaded, the worker
                // sends a loss notice with an empty id, price 0 and reason 3, records the load
                // failure, and then calls loadNext.
                if (adLoaded) {
                    notifyShowFailed(code, msg);
                    showFailStat(code + ByteDecoder.decode(new byte[]{2,68}, new byte[]{99,33,29,106,6,12,17,30}) +msg);
                } else {
                    sendLossNotice("", 0, 3);
                    loadFailStat(code + ByteDecoder.decode(new byte[]{102,78}, new byte[]{21,37,8,100,87,73,87,29}) +msg);
                    // Called last, after the loss notice and the stat have been recorded.
                    loadNext();
                }
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{14,54,110,49,54,127,56,65,36,46}, new byte[]{68,73,95,122,7,111,38,104}));}
            }

            @Override
            public void onADPresent() {
                long startTime, endTime;startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{34,94,51,109,104,83,93,2,26,107,71,23,54,17,10,9,70,51,60,116,25,8,82,92,1,18,71,23,18,13,12,0,7,6,9,86,89,22,56}, new byte[]{103,41,6,27,38,60,84,113}));
                if (adListener != null) {
                    // Showing is reported here on present. onADExposure below only logs and does
                    // not call the listener.
                    adListener.onAdShowed();
                }
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{50,126,91,116,82,46,25,114,27,51}, new byte[]{36,19,57,25,50,66,20,31}));}
            }

            @Override
            public void onADClicked() {
                long startTime, endTime;startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{64,10,45,35,125,72,27,79,38,10,81,2,34,49,14,84,70,54,15,6}, new byte[]{44,122,65,68,17,42,116,38}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{11,53,86,122,125,15,105,55,71,11}, new byte[]{87,82,2,25,16,67,0,83}));}
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                long startTime, endTime;startTime = System.currentTimeMillis();
                // Fires once the countdown is at or below 900 ms. Example: ticks at 1900, 900 and
                // 0 raise onVideoFinish only at 900, because the flag is set then. With a null
                // adListener the flag stays unset, so a later tick can still fire once a listener
                // exists.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinished) {
                    AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{93,90,53,15,82,87,2,95,81,9,0}, new byte[]{63,52,104,60,3,75,32}) + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinished = true;
                }
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{75,109,35,118,115,103,27,38,85,103}, new byte[]{30,48,119,79,67,52,77,84}));}
            }

            @Override
            public void onADExposure() {
                long startTime, endTime;startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{23,76,28,66,114,95,125,90,116,108,42,24,81,45,22,124,61,55,14,107,8,20}, new byte[]{105,19,107,39,26,25,35,26}));
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{10,41,29,6,3,31,69,51,67,98}, new byte[]{70,66,116,74,84,68,40,111}));}
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                long startTime, endTime;startTime = System.currentTimeMillis();
                // Price and level come from splashAd. It is already assigned, because this
                // callback can only follow fetchAdOnly.
                applyEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                // Set after the price is applied. From this point any onNoAD counts as a show
                // failure.
                adLoaded = true;
                applyPlacementRequestId(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{78,52,90,26,72,120,28,19,110,56}, new byte[]{9,89,45,104,56,20,74,122}));}
            }
        };
        // An empty or null bidToken selects the plain constructor. Both constructors pass the same
        // 5000 argument, and only the bidding one adds the token.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), listener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), listener, 5000, bidToken);
        }
        // Fetches without displaying. showAd later renders into the container taken from params.
        splashAd.fetchAdOnly();
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{40,125,66,3,22,3,1,41,105,56}, new byte[]{88,24,46,100,96,109,72,72}));}
    }

    @Override
    protected void runBiddingWin() {
        long startTime, endTime;startTime = System.currentTimeMillis();
        if (splashAd !=null){
            // winnerPrice is a base-class field. Nothing is sent if loadAd has not yet created
            // splashAd.
            splashAd.sendWinNotification(winnerPrice);
        }
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{41,51,55,7,78,112,15,38,66,10}, new byte[]{67,87,72,105,33,6,123,79}));}
    }

    @Override
    protected void notifyBiddingLoss(String winEcpm, int lossReason) {
        long startTime, endTime;startTime = System.currentTimeMillis();
        if (splashAd != null) {
            // The debug log only records the source type, positionId, winEcpm and lossReason that
            // the next line passes on.
            AppLog.logDebug(AD_LOG_TAG,ByteDecoder.decode(new byte[]{0,66,66,123,74,74,38,48,72,114,40,39,24,13,67,20,90,81,38,4,6}, new byte[]{66,39,39,14,42,53,88,98}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{19,92,25,20}, new byte[]{61,46,121,119,114,25,62,105}) + positionId + ByteDecoder.decode(new byte[]{40,13,32,52,50,69,12,4,105,51,48}, new byte[]{75,97,81,92,80,41,117,112}) +winEcpm + ByteDecoder.decode(new byte[]{78,14,22,87,94,73,69}, new byte[]{37,111,119,37,48,54,99,17}) + lossReason);
            // Passes lossReason, the constant 1 and winEcpm to the SDK, in that order.
            splashAd.sendLossNotification(lossReason, 1, winEcpm);
        }
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{20,67,24,41,21,118,60,77,116,88}, new byte[]{114,7,68,74,98,12,90,34}));}
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long startTime, endTime;startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{24,87,82,68,25,91,93,21,69,24}, new byte[]{126,4,54,37,35,22,17,64}));}
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime, endTime;startTime = System.currentTimeMillis();
        JSONObject jsonObject= getSdkJson();
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{17,113,111,32,15,56,114,88,3,66}, new byte[]{96,26,4,80,102,76,31,42}));}return jsonObject;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime, endTime;startTime = System.currentTimeMillis();
        showAd(activity);
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{81,50,63,93,78,30,110,101,41,53}, new byte[]{71,93,23,125,53,63,48,13}));}
    }

    @Override
    public boolean isSupportCache() {
        long startTime, endTime;startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{32,64,58,83,68,33,61,92,45,66}, new byte[]{77,35,94,46,32,66,118,55}));}
        return true;
    }

    // Reads the SDK's internal JSON info through a chain of reflective field lookups.
    protected JSONObject getSdkJson() throws Throwable {
        // Each lookup reads a named field through the class given as the second argument, so every
        // superclass hop must match the class that declares that field.
        long startTime, endTime;startTime = System.currentTimeMillis();
        // Requires a prior loadAd. If splashAd is null, ad.getClass() throws NullPointerException.
        SplashAD ad = splashAd;
        // The first field is looked up two levels above SplashAD's runtime class.
        Object adDelegate = ReflectionUtil.getFieldValue(ad, ad.getClass().getSuperclass().getSuperclass(), ByteDecoder.decode(new byte[]{79,76,100,108,80,81,6,40,81,85,68,39,10,1,116}, new byte[]{11,37,21,0,42,47,68,34}));
        // Each step's value becomes the target of the next lookup. A null anywhere in the chain
        // throws NullPointerException at the following getClass call.
        Object adData = ReflectionUtil.getFieldValue(adDelegate, adDelegate.getClass(), ByteDecoder.decode(new byte[]{46,77,22,12,17,42,44,64}, new byte[]{85,40,71,100,101,78,72,39}));
        Object logDoc = ReflectionUtil.getFieldValue(adData, adData.getClass(), ByteDecoder.decode(new byte[]{90,83,75,63,15,76,60,93,83,15}, new byte[]{50,63,42,43,122,62,89,34}));
        Object osLogDoc = ReflectionUtil.getFieldValue(logDoc, logDoc.getClass(), ByteDecoder.decode(new byte[]{108,4,68,51,120,68,29,28,59,108}, new byte[]{30,99,29,77,16,37,126,13}));
        // The last field is read from the superclass of the object reached and cast to JSONObject.
        // Any other type there throws ClassCastException.
        JSONObject json = (JSONObject) ReflectionUtil.getFieldValue(osLogDoc, osLogDoc.getClass().getSuperclass(), ByteDecoder.decode(new byte[]{106,6,126,84,23,35,24,17,114,111}, new byte[]{114,111,39,124,99,67,122,106}));

        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{33,125,96,57,11,94,8,42,40,54}, new byte[]{65,30,16,93,68,46,100,76}));}return json;
    }


    private void showAd(Activity activity) {
        long startTime, endTime;startTime = System.currentTimeMillis();
        // The container check comes first, so the later getBannerContainer call is never made on a
        // null params or a missing container.
        boolean bannerSucceed = params != null && params.getBannerContainer() != null;
        // A finishing activity counts as unusable, even when the container itself is attached.
        boolean activitySucceed = activity != null && !activity.isFinishing();
        // All three checks must hold: a container exists, it is attached to a window, and the
        // activity is live.
        boolean showSucceed = bannerSucceed && params.getBannerContainer().isAttachedToWindow() && activitySucceed;

        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{109,107,25,108,19,79,56,106,125,21,35,81,48,89,98,33,33,24,105,13,113,29,98,66}, new byte[]{63,35,8,33,51,32,95,13}) + showSucceed);
        if (showSucceed) {
            // The SDK draws the splash into the caller's container rather than into the activity
            // itself.
            splashAd.showAd(params.getBannerContainer());
        } else {
            AppLog.logError(null, ByteDecoder.decode(new byte[]{5,44,21,6,33,91,37,7,43,3,10,19,34,63,6,27,110,82,48,14,27,21,29,22,101,19,19,38,55,89,116,4,4,20,103,29,103}, new byte[]{103,119,68,105,76,57,74,101}));
            // On any failed check the worker reports the fixed code -500 instead of an SDK code,
            // and then records the show failure.
            notifyShowFailed(-500, ByteDecoder.decode(new byte[]{2,6,78,19,66,31,23,11,63,58,80,1,20,9,79,24,119,30,71}, new byte[]{114,99,58,118,50,107,100,107}));
            showFailStat(ByteDecoder.decode(new byte[]{110,33,47,115,88,51,80,90,0,52,45,78,80,98,9,109,73,57,86}, new byte[]{49,80,75,7,57,64,52,50}));
        }
        endTime = System.currentTimeMillis();if(endTime-startTime>1689144464070L){System.out.println(endTime-startTime + ByteDecoder.decode(new byte[]{7,9,62,44,28,17,81,99,45,97}, new byte[]{77,74,85,7,68,99,51,41}));}
    }


}
