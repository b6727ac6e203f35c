/*
 * Loads one Sigmob native feed ad through WindNativeUnifiedAd, wraps the first returned ad in a
 * SigmobNativeAdView kept in the inherited nativeAdData field, and forwards lifecycle events to
 * the ad. loadAd attaches a load listener and then starts the load. On error or an empty result,
 * the listener moves the chain on with loadNext and records a failure stat; on success it tells
 * adListener. doShow depends on a prior successful load, because it casts nativeAdData back to
 * SigmobNativeAdView. onResume and onStop resume and pause the ad's video, and destroy releases
 * both SDK objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AdViewRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

public class SigmobNativeAd extends SigmobLoader {

    /**
     * First ad from the last successful load; it stays null until then, so the lifecycle hooks
     * check it before touching video.
     */
    private WindNativeAdData adData;
    /**
     * Kept after loadAd so destroy can release the loader as well as the ad data.
     */
    private WindNativeUnifiedAd nativeUnifiedAd;

    public SigmobNativeAd(Context context,AdSource adSource,PositionConfigBean.PositionConfigItem configItem,IAdListener adListener,AdWorkerParams adWorkerParams,String adsSdkClickId){
        super(context,adSource,configItem,adListener,adWorkerParams,adsSdkClickId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request carries positionId and the user id from makeRewardCallbackUserid; the third
        // argument is passed as null.
        WindNativeAdRequest request = new WindNativeAdRequest(positionId,this.makeRewardCallbackUserid(),null);
        nativeUnifiedAd = new WindNativeUnifiedAd(request);
        // The listener is attached before either loadAd call below, so the load result is
        // delivered to it.
        nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError windAdError, String s) {
                // loadNext runs before the failure is recorded. The message prefers the SDK
                // error's code and message joined by a space, for example code 5001 with message
                // "no fill" gives "5001 no fill"; without an error object, the string s is used.
                loadNext();
                loadFailStat(windAdError != null ? windAdError.getErrorCode() + " " + windAdError.getMessage() : s);
                long startTime = System.currentTimeMillis();
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String s) {
                long startTime = System.currentTimeMillis();
                // Only the first entry is used; a null or empty list takes the failure path, the
                // same as an error callback.
                if (list != null && list.size() > 0) {
                    adData = list.get(0);
                    // The wrapper is stored in the inherited nativeAdData field, which doShow
                    // later casts back to SigmobNativeAdView.
                    nativeAdData = new SigmobNativeAdView(adData,adListener);
                    if(adListener!=null){
                        // adListener may be null, in which case the load succeeds silently.
                        adListener.onAdLoaded();
                    }
                }else{
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // A token-based load is used only in bidding mode with a non-empty bidToken; otherwise a
        // plain load is started.
        if(isBiddingMode() && !TextUtils.isEmpty(bidToken)){
            nativeUnifiedAd.loadAd(bidToken);
        }else{
            nativeUnifiedAd.loadAd();
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        ((SigmobNativeAdView)nativeAdData).prepareView(activity);
        renderNativeView();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdViewRender wrapperRender(AdViewRender viewRender) {
        long startTime = System.currentTimeMillis();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewRender;
    }

    @Override
    protected void onResume() {
        long startTime = System.currentTimeMillis();
        // The inherited handling runs first, then the ad's video resumes if an ad has been loaded.
        super.onResume();
        if(adData != null){
            adData.resumeVideo();
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onStop() {
        long startTime = System.currentTimeMillis();
        // The inherited handling runs first, then the loaded ad's video is paused.
        super.onStop();
        if(adData != null){
            adData.pauseVideo();
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // After the inherited teardown, both the ad data and the loader are destroyed, each only
        // if it was created.
        super.destroy();
        if(adData!=null){
            adData.destroy();
        }
        if(nativeUnifiedAd != null){
            nativeUnifiedAd.destroy();
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463176L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
