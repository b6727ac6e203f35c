/*
 * Loads a single banner-type native ad through the TTAdNative API, wraps it for display and
 * reports success or failure to the listener, within the bidding flow inherited from
 * CsjBiddingLoader. buildNativeAdSlot is shared by loadAd and getBidToken, so the request and the
 * bidding token use the same position id, image size and optional bid markup. A successful load
 * stores the ad in nativeAd, which getExtraInfo later reads by reflection and destroy releases
 * before the parent's cleanup. On an error or an empty result, the worker calls loadNext and
 * records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

import com.syvetor.vipgift.ByteDecoder;

public class TTNativeAdWorker extends CsjBiddingLoader {


    /**
     * Set only by a successful load. getExtraInfo dereferences it directly, so it is meant to be
     * called only after onNativeAdLoad has stored an ad.
     */
    private TTNativeAd nativeAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long timeStampStart = System.currentTimeMillis();
        JSONObject extraInfo = getExtraInfo();
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

    public TTNativeAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String tag) {
        super(ctx, adSource, positionConfigItem, adListener, workerParams, tag);
    }

    @Override
    protected String getBidToken() {
        long timeStampStart = System.currentTimeMillis();
        // The token is built from the same slot that loadAd would send, tagged with the banner
        // native type.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildNativeAdSlot(), false, AdSlot.TYPE_BANNER);
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long timeStampStart = System.currentTimeMillis();

        AdSlot slot = buildNativeAdSlot();
        TTAdNative ttAdNative = createAdNative();
        //请求广告，adSlot:请求参数，NativeAdListener:请求广告回调接口

        ttAdNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                long timeStampStart = System.currentTimeMillis();
                // Moves on to the next source first, then records a failure stat that joins the
                // error code and message.
                loadNext();
                loadFailStat(i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                long costTime = System.currentTimeMillis() - timeStampStart;
                if (costTime > 1689144464035L){
                    System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                long timeStampStart = System.currentTimeMillis();
                // A null or empty list is handled like an error: the next source is tried and a
                // failure is recorded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    long costTime = System.currentTimeMillis() - timeStampStart;
                    if (costTime > 1689144464035L){
                        System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches the single ad requested by
                // setAdCount(1).
                nativeAd = list.get(0);
                recordRequestIds(nativeAd.getMediaExtraInfo());
                // nativeAdData is what the parent renders from. It is assigned before onAdLoaded,
                // so a listener reacting to the load can already use it.
                nativeAdData = new NativeAdViewWrapper(nativeAd, adListener, TTNativeAdWorker.this);
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long costTime = System.currentTimeMillis() - timeStampStart;
                if (costTime > 1689144464035L){
                    System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 创建广告请求参数AdSlot
    private AdSlot buildNativeAdSlot() {
        long timeStampStart = System.currentTimeMillis();

        // Builds a request for one banner-type native ad with deep links enabled and an accepted
        // image size of 600x257.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                //广告请求码
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                //This method sets the picture size for feeds and native ads
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                // 个数
                .setAdCount(1);
        // When bidding has produced markup, the slot carries it via withBid. A null or empty
        // markup leaves a plain request.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);
        }
        // The parent's builder options are applied after the settings above, so they can override
        // them.
        applyBuilderOptions(adSlotBuilder);
        AdSlot adSlot = adSlotBuilder.build();
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected void doShow(Activity act) {
        long timeStampStart = System.currentTimeMillis();
        // Display is delegated to the parent's native rendering of the wrapped ad.
        renderNativeView();
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected JSONObject getExtraInfo() throws Throwable{
        long timeStampStart = System.currentTimeMillis();
        //通过反射读取SDK内部对象的JSON信息
        Field nativeFiled = nativeAd.getClass().getSuperclass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        nativeFiled.setAccessible(true);
        Object value = nativeFiled.get(nativeAd);


        Method mediaMethod = value.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The reflected method's result is cast to JSONObject, so a different return type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) mediaMethod.invoke(value);
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    public void destroy() {
        long timeStampStart = System.currentTimeMillis();
        // The SDK ad is destroyed before the parent's cleanup runs.
        if(nativeAd != null){
            nativeAd.destroy();
        }
        super.destroy();
        long costTime = System.currentTimeMillis() - timeStampStart;
        if (costTime > 1689144464035L){
            System.out.println(costTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
