/*
 * Adapts a Baidu full-screen video ad to the shared loader flow. loadAfterInit builds the SDK ad
 * with a listener, attaches request parameters and the app SID from AdConfigManager, then starts
 * the load. The listener turns SDK callbacks into calls on adListener, and on either load failure
 * it records the reason with loadFailStat and then calls loadNext. The videoAd field is shared by
 * the listener, show, bidding-loss and reflection paths, so loadAfterInit must run before doShow
 * or getRawAdObject. In bidding, the download-success callback stores the parsed eCPM as this
 * source's price, and a lost auction reports price text and parameters back to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class FullVideoAdLoader extends EcpmAdLoader {

    @Override
    public boolean isSupportCalculateECPM() {
      long m = System.currentTimeMillis();
      // Returns the parent's answer unchanged.
      boolean is = super.isSupportCalculateECPM();
      long l = System.currentTimeMillis() - m;if (l > 1689144462906L) {
				  System.out.println(l + ByteDecoder.decode(new byte[]{},new byte[]{}));}
								return is;
    }

    public FullVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener loaderListener, AdWorkerParams adWorkerParams, String bidResponse) {
        super(context, adSource, positionConfigItem, loaderListener, adWorkerParams,bidResponse);
    }

    /**
     * Null until loadAfterInit assigns it; the callbacks and biddingECPMLoss check for null, but
     * doShow and getRawAdObject do not.
     */
    private FullScreenVideoAd videoAd;

    @Override
    protected void loadAfterInit() {
      // The assignment sits inside the constructor expression so that videoAd is already set when
      // setRequestParameters is chained on it.
      long w = System.currentTimeMillis();(videoAd = new FullScreenVideoAd(context, positionId,new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
              long e = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                // adListener may be null, so each forwarding callback checks it before calling it.
                if(adListener != null){
                    adListener.onAdShowed();
                }if(videoAd != null){
                    AppLog.logDebug(AD_LOG_TAG,ByteDecoder.decode(new byte[]{},new byte[]{})+getSource().getSourceType()+ByteDecoder.decode(new byte[]{},new byte[]{})+positionId+ByteDecoder.decode(new byte[]{},new byte[]{})+videoAd.getECPMLevel()+"");
                    // On show, the SDK is told it won at its own eCPM level, so the reported
                    // winning price is the price the ad quoted.
                    videoAd.biddingSuccess(videoAd.getECPMLevel());
                }long E = System.currentTimeMillis() - e;if (E > 1689144462906L) {
            System.out.println(E + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdClick() {
              long o = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }long O = System.currentTimeMillis() - o;if (O > 1689144462906L) {
            System.out.println(O + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdClose(float v) {
              long M = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null){
                    adListener.onAdClosed();
                }long j = System.currentTimeMillis() - M;if (j > 1689144462906L) {
            System.out.println(j + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdFailed(String s) {
              long V = System.currentTimeMillis();AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{})+s);
                // Records the SDK's failure text, then calls loadNext; nothing is forwarded to
                // adListener on failure.
                loadFailStat(s);
                loadNext();long v = System.currentTimeMillis() - V;if (v > 1689144462906L) {
            System.out.println(v + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onVideoDownloadSuccess() {
              long J = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                // Only in bidding mode is the SDK's eCPM level parsed into a price and stored.
                // This happens before onAdLoaded is forwarded, so the price is already set when
                // listeners hear of the load.
                if(isBidding()){
                    double price = parsePrice(videoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }if(adListener != null){
                    adListener.onAdLoaded();
                }long D = System.currentTimeMillis() - J;if (D > 1689144462906L) {
            System.out.println(D + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onVideoDownloadFailed() {
              long T = System.currentTimeMillis();AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                // This callback carries no reason from the SDK, so a fixed message is recorded
                // instead.
                loadFailStat(ByteDecoder.decode(new byte[]{},new byte[]{}));
                loadNext();long t = System.currentTimeMillis() - T;if (t > 1689144462906L) {
            System.out.println(t + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void playCompletion() {
              long F = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null){
                    adListener.onVideoFinish();
                }long d = System.currentTimeMillis() - F;if (d > 1689144462906L) {
            System.out.println(d + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdLoaded() {
              long U = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                // Only logs. Loaded is reported to adListener from onVideoDownloadSuccess, after
                // the video has downloaded, not here.
                long u = System.currentTimeMillis() - U;if (u > 1689144462906L) {
            System.out.println(u + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }

            @Override
            public void onAdSkip(float v) {
              long I = System.currentTimeMillis();AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if(adListener != null){
                    adListener.onSkippedVideo();
                }long i = System.currentTimeMillis() - I;if (i > 1689144462906L) {
            System.out.println(i + ByteDecoder.decode(new byte[]{},new byte[]{}));}
            }
        },false)).setRequestParameters(this.buildBaiduRequestParams().build());
        // The app SID is set after the request parameters and before load(), so it is in place for
        // the request.
        videoAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        videoAd.load();long z = System.currentTimeMillis() - w;if (z > 1689144462906L) {
            System.out.println(z + ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    protected Object getRawAdObject() throws Throwable {
      // the SDK's inner ad object sits two reflected fields deep
      long c = System.currentTimeMillis();Object obj = ReflectUtils.reflect(videoAd).field(ByteDecoder.decode(new byte[]{},new byte[]{})).get();
        // The second lookup runs on the object the first one returned. If either field is absent,
        // the reflection call throws and the error leaves through the throws Throwable clause.
        Object temp= ReflectUtils.reflect(obj).field(ByteDecoder.decode(new byte[]{},new byte[]{})).get();
        long l = System.currentTimeMillis() - c;if (l > 1689144462906L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{},new byte[]{}));}
        return temp;
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
      // Parent loss handling runs first. The SDK is told of the loss only if an ad object was
      // created.
      long Y = System.currentTimeMillis();super.biddingECPMLoss(loser);
        if(videoAd != null){
            String priceText = getPriceText();
            // The loss parameters are built from the competing loader that was passed in. Both
            // they and the price text go to biddingFail.
            HashMap map = buildEcpmParams(loser);
            AppLog.logDebug(AD_LOG_TAG,ByteDecoder.decode(new byte[]{},new byte[]{})+getSource().getSourceType()+ByteDecoder.decode(new byte[]{},new byte[]{})+positionId+ByteDecoder.decode(new byte[]{},new byte[]{})+ priceText + ByteDecoder.decode(new byte[]{},new byte[]{})+map.toString());
            videoAd.biddingFail(priceText,map);
        }long y = System.currentTimeMillis() - Y;if (y > 1689144462906L) {
            System.out.println(y + ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    protected AdSourceType getAdSourceType() {
      // Fixed type reported for every instance of this loader.
      long r = System.currentTimeMillis();AdSourceType vl = AdSourceType.FULL_VIDEO;long R = System.currentTimeMillis() - r;if (R > 1689144462906L) {
            System.out.println(R + ByteDecoder.decode(new byte[]{},new byte[]{}));}
        return vl;
    }

    @Override
    protected void doShow(Activity activity) {
      // Has no null check, so calling it before loadAfterInit throws a NullPointerException. The
      // activity argument is unused; the ad is shown with the context given when videoAd was
      // built.
      long s = System.currentTimeMillis();videoAd.show();
        long S = System.currentTimeMillis() - s;if (S > 1689144462906L) {
            System.out.println(S + ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }
}
