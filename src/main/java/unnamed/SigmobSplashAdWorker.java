/*
 * Wraps the Sigmob WindSplashAD splash ad in the SigmobLoader flow. loadAd builds a request from
 * the inherited position id and waiting time, creates the ad with a listener, and starts the load,
 * using the bid token when bidding applies. SDK callbacks are passed to the shared adListener, and
 * a failed load moves on through loadNext and records a fail stat. doShow displays the ad in the
 * params' banner container only once the ad exists and reports ready. destroy releases the SDK ad
 * and clears the field, so loadAd has to run again before another show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.syvetor.vipgift.ByteDecoder;

public class SigmobSplashAdWorker extends SigmobLoader {


    /**
     * Set only by loadAd and cleared by destroy; doShow and destroy check it for null because
     * either can be called before any load or after a destroy.
     */
    private WindSplashAD splashAd;

    public SigmobSplashAdWorker(Context ctx, AdSource sdkConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, sdkConfig, positionConfigItem, adListener, adWorkerParams,requestId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // SPLASH is the type this worker reports through the base class hook.
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144463174L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request is keyed by the inherited positionId, carries the user id from
        // makeRewardCallbackUserid, and passes null for the third argument.
        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(positionId, makeRewardCallbackUserid(), null);
        // Passing false leaves the SDK's auto-hide behaviour switched on rather than disabling it.
        windSplashAdRequest.setDisableAutoHideAd(false);
        // bestWaiting is divided by 1000 and truncated to int, so 3500 gives 3 and any value under
        // 1000 gives 0.
        windSplashAdRequest.setFetchDelay((int)(this.bestWaiting/1000));
        // The listener is an anonymous class, so it reads adListener and the stat helpers from
        // this worker when each callback fires rather than when it is created.
        splashAd = new WindSplashAD(windSplashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Every callback null-checks adListener, so the worker can run with no listener
                // and only log and record stats.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placement) {
                long startTime = System.currentTimeMillis();
                String errorMsg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                // When the SDK passes a null error, errorMsg keeps its default text and no error
                // code is added.
                if (windAdError!=null){
                    errorMsg = windAdError.getErrorCode()+ ByteDecoder.decode(new byte[]{}, new byte[]{}) +windAdError.toString();
                }
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                // loadNext is called before loadFailStat, so the next source starts loading before
                // this failure is recorded.
                loadNext();
                loadFailStat(errorMsg);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdShow(String s) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placement) {
                // With an error, the stat text is its code and message joined by a space, for
                // example "600 timeout". With a null error, the placement string is recorded
                // instead.
                showFailStat(windAdError != null ? windAdError.getErrorCode() + " " + windAdError.getMessage() : placement);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdClick(String placement) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdClose(String placement) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    // Closing reports onRewardFinish before onAdClosed, so a listener waiting for
                    // reward completion is told about it on a splash too.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdSkip(String placement) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689144463174L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // in bidding mode, load with the bid token when one is present
        if(isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            // The bid token is used only when bidding mode is on and the token is non-empty. An
            // empty or null token falls back to the plain load below.
            splashAd.loadAd(bidToken);
        } else {
            splashAd.loadAd();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144463174L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // If the ad is missing or not ready, show is silently skipped and no listener callback
        // fires.
        if(splashAd != null && splashAd.isReady()){
        splashAd.show(params.getBannerContainer());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144463174L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The base class is torn down before the SDK ad is destroyed.
        super.destroy();
        if(splashAd != null){
            splashAd.destroy();
        }
        // Clearing the field makes any later doShow a no-op until loadAd creates a new ad.
        splashAd = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144463174L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
