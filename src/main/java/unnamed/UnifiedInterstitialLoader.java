/*
 * Loads and shows an interstitial ad through the Tencent ad SDK's UnifiedInterstitialAD for the
 * GDTBaseLoader framework. loadAd needs an Activity, builds the ad with a listener that forwards
 * load, exposure, click and close events to adListener, and on failure moves on to the next source
 * with loadNext and records a failure stat. The interstitialAd field links the calls: showing,
 * bidding win and loss notices, raw data lookup and destroy all act on the ad that loadAd created.
 * doShow, the bidding notices and destroy skip their SDK call while that field is null, so loadAd
 * must run first for them to have any effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class UnifiedInterstitialLoader extends GDTBaseLoader {
    /**
     * Assigned only in loadAd, after the Activity check passes; stays null if loading gave up
     * early.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes everything to the base class; no SDK ad exists until loadAd runs.
     */
    public UnifiedInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams,sceneAdId);
    }

    @Override
    protected void loadAd() {
        final long enterTime = System.currentTimeMillis();
        // Without an Activity the SDK ad cannot be built, so the loader fails at once: it logs,
        // hands off to the next source, records the failure and, only in debug mode, shows a toast
        // that includes sceneAdId.
        if(activity == null){
            String errorInfo = ByteDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logInfo(AD_LOG_TAG, errorInfo);
            loadNext();
            loadFailStat(errorInfo);
            if(AdConfigManager.getInstance().isDebugMode()) {
                Toast.makeText(context, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + errorInfo, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - enterTime;
            if (elapsed > 1689144464071L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Returning here leaves interstitialAd null, which turns the later null-checked
            // operations into no-ops.
            return;
        }
        // Results come back only through these callbacks, since loadAD returns nothing; they read
        // the interstitialAd field that is assigned below, before loadAD is called.
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener(){
            @Override
            public void onNoAD(AdError error) {
                final long enterTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                // On failure a loss notice goes out with an empty winner and a zero price before
                // the loader moves to the next source; the failure stat joins the SDK error code
                // and message.
                sendLossNotice("", 0, 3);
                loadNext();
                loadFailStat(error.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                final long enterTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Price and request id are read from the loaded ad before loadSucceed is set and
                // onAdLoaded fires, so anything reacting to the load already has these values
                // applied.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Video cached, left application, opened, render success and render fail forward
            // nothing; only receive, no-ad, exposure, click and close reach the rest of the
            // program.
            @Override
            public void onVideoCached() {
                final long enterTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The SDK's exposure event is what the program treats as the ad being shown.
            @Override
            public void onADExposure() {
                final long enterTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                final long enterTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                final long enterTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                final long enterTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                final long enterTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                final long enterTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Closing is forwarded so the caller can continue after the interstitial is dismissed.
            @Override
            public void onADClosed() {
                final long enterTime = System.currentTimeMillis();
                AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - enterTime;
                if (elapsed > 1689144464071L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // TextUtils.isEmpty treats both null and an empty token as no bid, giving an ordinary
        // request; a real token goes to the bidding constructor, with null passed as its fourth
        // argument.
        if(TextUtils.isEmpty(bidToken)){
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
        }else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null,bidToken);
        }

        // Video options are set on the new ad before loadAD is called; doShow applies them again
        // before showing.
        applyVideoOption();
        interstitialAd.loadAD();
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 返回广告平台原始数据对象，提供进一步扩展需要。
     */
    protected JSONObject getRawExtraInfo() throws Throwable{
        final long enterTime = System.currentTimeMillis();
        // Walks eight private fields by reflection, starting from a field declared two
        // superclasses above the ad's runtime class and passing through a chain of SDK internal
        // objects. If any step yields null, the next getClass() call throws NullPointerException,
        // which leaves through the declared Throwable; calling this before loadAd built the ad
        // fails the same way on the first line.
        Object adWrapper = ReflectionUtil.getFieldValue(interstitialAd,interstitialAd.getClass().getSuperclass().getSuperclass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object unifiedInterstitialADDataWrapper= ReflectionUtil.getFieldValue(adWrapper,adWrapper.getClass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object unifiedInterstitialAD2= ReflectionUtil.getFieldValue(unifiedInterstitialADDataWrapper,unifiedInterstitialADDataWrapper.getClass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object adDelegate= ReflectionUtil.getFieldValue(unifiedInterstitialAD2,unifiedInterstitialAD2.getClass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object adapter= ReflectionUtil.getFieldValue(adDelegate,adDelegate.getClass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // From here on, interstitialAd names this local object, shadowing the field.
        Object interstitialAd= ReflectionUtil.getFieldValue(adapter,adapter.getClass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object sdkSupplier= ReflectionUtil.getFieldValue(interstitialAd,interstitialAd.getClass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is looked up on the superclass of the supplier object; the cast throws
        // ClassCastException if that field holds something other than a JSONObject.
        JSONObject jsonObject = (JSONObject) ReflectionUtil.getFieldValue(sdkSupplier,sdkSupplier.getClass().getSuperclass(),ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * Always true, telling the base class this source supplies its own eCPM, the value applied in
     * onADReceive.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        final long enterTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;//广点通有ECPM价格
    }

    /**
     * Hands the reflected raw JSON straight through; any failure in the field walk reaches the
     * caller unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        final long enterTime = System.currentTimeMillis();
        final JSONObject jsonObject = getRawExtraInfo();
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return  jsonObject;
    }

    /**
     * Reports winnerPrice, a base-class field, to the SDK as the winning price; does nothing if no
     * ad was built.
     */
    @Override
    protected void runBiddingWin() {
        final long enterTime = System.currentTimeMillis();
        if(interstitialAd != null) {
            interstitialAd.sendWinNotification(winnerPrice);
        }
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs source type, position id, winner and price, then sends the loss to the SDK with
     * winPrice, reason value 1 and the winner's name; skipped entirely when no ad exists.
     */
    @Override
    protected void notifyBiddingLoss(String winnerSource, int winPrice) {
        final long enterTime = System.currentTimeMillis();
        if(interstitialAd != null){
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}) + getSource().getSourceType()
                    + ByteDecoder.decode(new byte[]{},new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{},new byte[]{}) + winnerSource
                    + ByteDecoder.decode(new byte[]{},new byte[]{}) + winPrice);
            interstitialAd.sendLossNotification(winPrice,1,winnerSource);
        }
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shows in the Activity passed here, which may differ from the one the ad was built with;
     * video options are reapplied first so the current mutedConfig holds at show time.
     */
    @Override
    protected void doShow(Activity activity) {
        final long enterTime = System.currentTimeMillis();
        if(interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * mutedConfig 0 leaves the SDK defaults untouched; 1 mutes both autoplay and the detail page;
     * any other non-zero value, for example 2, makes muted false and unmutes both.
     */
    private void applyVideoOption() {
        final long enterTime = System.currentTimeMillis();
        if (interstitialAd != null && mutedConfig != 0) {
            boolean muted = mutedConfig == 1;
            VideoOption option =
                    new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
            interstitialAd.setVideoOption(option);
        }
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the base-class cleanup first, then releases the SDK ad if one was built.
     */
    @Override
    public void destroy() {
        final long enterTime = System.currentTimeMillis();
        super.destroy();
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1689144464071L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
