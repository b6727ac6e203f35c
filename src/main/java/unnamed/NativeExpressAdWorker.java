/*
 * Adapts a native express ad from the ad SDK's NativeExpressAD to the GDTBaseLoader lifecycle:
 * loadAd builds a request sized to the banner container and hands the result to an anonymous
 * listener. That listener keeps the first returned view in nativeView, records its eCPM and
 * request id, and forwards load, exposure, click and close events to adListener. On an empty list
 * or a no-ad error it moves on through loadNext. Bidding notices, doShow, destroyView and the
 * reflective advertiser read all act on nativeView, so they do nothing or fail until a load has
 * succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWorker extends GDTBaseLoader {

    /**
     * Null until onADLoaded stores the first returned ad; read later by the bidding notices,
     * doShow, destroyView and readAdvertiserInfo.
     */
    private NativeExpressADView nativeView;
    public NativeExpressAdWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem position,
                                 IAdListener listener, AdWorkerParams params, String ext) {
        super(ctx, adsource, position, listener, params, ext);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Needs a loaded nativeView, since readAdvertiserInfo calls getClass on it and on each
        // object it reads.
        return readAdvertiserInfo();
    }

    @Override
    protected void loadAd() {

        // Every callback logs first; only load, exposure, click, close and no-ad change state or
        // reach adListener.
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                // A null or empty list counts as a failed source: loadNext passes the request on
                // and loadSucceed stays unset.
                if (adList == null || adList.isEmpty()){
                    loadNext();
                    return;
                }
                // Only one ad is requested below, so the first entry is the whole result.
                nativeView = adList.get(0);
                AdData data = nativeView.getBoundData();
                if (data != null) {
                    int progrmaticPrice = data.getECPM(); // 获取当前资源的 eCPM 值
                    int progrmaticECPMLevel = data.getECPMLevel(); // 获取当前 eCPM 的分桶 key
                    // The eCPM level is passed as text, so a level of 5 becomes "5".
                    applyEcpmPrice(progrmaticPrice, String.valueOf(progrmaticECPMLevel));
                }

                applyPlacementRequestId(nativeView.getExtraInfo());
                // Set before onAdLoaded so a listener that reacts at once sees the load as done.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));

            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{}));
                // Reports a loss before handing the request to the next source.
                sendLossNotice("", 0, 3);
                //广告请求失败回调
                loadNext();
                // The failure stat joins the error code, a decoded separator and the SDK's error
                // message into one string.
                loadFailStat(adError.getErrorCode()+ ByteDecoder.decode(new byte[]{},new byte[]{})+adError.getErrorMsg());
            }


        };
        // Uses the activity when there is one and falls back to the application context otherwise.
        Context ctx = activity != null ? activity : application;


        // Defaults to 320 dp wide and auto height, used when there is no container or it has no
        // measured width yet.
        int adW = 320;
        //将banner容器的宽度换成广告宽, 单位是dp
        if (params != null && params.getBannerContainer() != null){
            ViewGroup container = params.getBannerContainer();
            // Inner width is the width minus both side paddings; for example 1080 px with 20 px
            // padding each side at density 3 gives 1040 px, about 347 dp.
            int realWidth = container.getWidth()
                    - container.getPaddingLeft() - container.getPaddingRight();
            if (realWidth > 0){
                adW = SizeUtils.px2dp(realWidth);
            }
        }
        NativeExpressAD nativeExpressAD;
        // A non-empty bidToken selects the constructor that takes it; otherwise the request is
        // made without one.
        if (!TextUtils.isEmpty(bidToken)){
            nativeExpressAD = new NativeExpressAD(ctx, new ADSize(adW, ADSize.AUTO_HEIGHT), positionId, listener, bidToken);
        } else {
            nativeExpressAD = new NativeExpressAD(ctx, new ADSize(adW, ADSize.AUTO_HEIGHT), positionId, listener);
        }

        //设置视频配置VideoOption来决定广告视频的各项设置
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayPolicy(0)
                        .setAutoPlayMuted(true)
                        .build());
        int adCount = 1;

        //调用loadAD后会拉回广告资源。
        nativeExpressAD.loadAD(adCount);
    }

    /**
     * Sends the win notice with winnerPrice only when an ad was loaded.
     */
    @Override
    protected void runBiddingWin() {
        if (nativeView != null){
            nativeView.sendWinNotification(winnerPrice);
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void notifyBiddingLoss(String bidder, int winnerPrice) {

        // Sends the loss notice only when an ad was loaded; the log line records the source type,
        // position, winning bidder and price.
        if (nativeView != null) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},new byte[]{})+getSource().getSourceType()+ByteDecoder.decode(new byte[]{},new byte[]{})+ positionId +ByteDecoder.decode(new byte[]{},new byte[]{})+bidder+ByteDecoder.decode(new byte[]{},new byte[]{})+winnerPrice);
            nativeView.sendLossNotification(winnerPrice,
                    1, bidder);
        }

    }

    @Override
    protected void doShow(Activity act) {
        // A view that already has a parent is skipped, because Android throws if a child is added
        // to a second parent; this also stops a second show from adding it twice.
        if (nativeView != null && nativeView.getParent() == null) {
            if (params != null){
                ViewGroup container = params.getBannerContainer();

                if (container != null) {
                    //begin render
                    nativeView.render();
                    // The wrapper is full width with wrapped height and centred in the container;
                    // the ad view is then centred inside it.
                    FrameLayout fullContainer = new FrameLayout(act);
                    FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    rootParams.gravity = Gravity.CENTER;
                    container.addView(fullContainer, rootParams);

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    fullContainer.addView(nativeView, lp);
                    // Binds the wrapper and the ad view to ViewLifecycleBinder with destroyView as
                    // the callback to release the ad.
                    com.telmeno.core.adcore.ad.controller.ViewLifecycleBinder.bind(fullContainer, nativeView,
                            ()->destroyView());


                }
            }
        }

    }

    /**
     * Frees the SDK view; a null nativeView makes this a no-op.
     */
    private void destroyView() {
        if (nativeView != null) {
            nativeView.destroy();
        }
    }

    // 通过反射逐层读取广告视图内部对象，取得广告主信息
    protected JSONObject readAdvertiserInfo() throws Throwable {
        // Each step reads a field from the object the previous step returned, so a null at any
        // level makes the next getClass call throw; the last field is read from the third object's
        // superclass, not its own class.
        NativeExpressADView view = nativeView;
        Object first = ReflectionUtil.getFieldValue(view, view.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object second = ReflectionUtil.getFieldValue(first, first.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        Object third = ReflectionUtil.getFieldValue(second, second.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) ReflectionUtil.getFieldValue(third, third.getClass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
