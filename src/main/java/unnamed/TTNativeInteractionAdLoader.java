/*
 * Loads one native ad from the ad SDK and wraps it so the base class can render it as an
 * interaction ad, as one loader in the CsjBiddingLoader chain. loadAd requests a slot of native
 * type 2 with a 600 x 257 image. On success it wraps the first ad in a NativeAdViewWrapper stored
 * in nativeAdData and reports onAdLoaded; errors and empty results both call loadNext and then
 * record a failure stat. doShow hands rendering to renderNativeInteraction, while ttNativeAd is
 * shared with the reflection reader and destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 信息流广告加载器
 */
public class TTNativeInteractionAdLoader extends CsjBiddingLoader {
    /**
     * Holds the first ad of the last successful load; destroy releases it through the SDK but
     * never sets it back to null.
     */
    private TTNativeAd ttNativeAd;

    public TTNativeInteractionAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String mAppId) {
        super(context, adSource, positionConfigItem, adListener,  params,mAppId);
    }

    @Override
    protected String getBidToken() {
        long VOLCANO_TIME = System.currentTimeMillis();
        // Uses the same slot builder as loadAd; false and 2 are passed to getBiddingToken as
        // given.
        String bidToken= TTAdSdk.getAdManager().getBiddingToken(buildInteractionAdSlot(), false, 2);
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return bidToken;
    }

    @Override
    protected void loadAd() {
        long VOLCANO_TIME = System.currentTimeMillis();
        createAdNative().loadNativeAd(buildInteractionAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                long VOLCANO_TIME = System.currentTimeMillis();
                // On error the next source starts first and the failure stat follows with the code
                // and message; nothing is logged here.
                loadNext();
                loadFailStat(errorCode+ByteDecoder.decode(new byte[]{},new byte[]{})+errorMsg);
                long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
                if(diffTime > 1689144464041L){
                    System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                long VOLCANO_TIME = System.currentTimeMillis();
                // Only the first ad of a non-empty list is used, matching the slot's count of one.
                if (list != null && !list.isEmpty()) {
                    ttNativeAd = list.get(0);
                    recordRequestIds(ttNativeAd.getMediaExtraInfo());
                    // The wrapper is created and stored before onAdLoaded fires, so it already
                    // exists when the listener reacts; it receives the ad, the listener and this
                    // loader.
                    nativeAdData = new NativeAdViewWrapper(ttNativeAd, adListener, TTNativeInteractionAdLoader.this);
                    AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{},new byte[]{}));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
                    if(diffTime > 1689144464041L){
                        System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
                    }
                } else {
                    // A null or empty list is treated as a failure: the next source is tried and a
                    // fixed failure message is recorded.
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{},new byte[]{}));
                    long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
                    if(diffTime > 1689144464041L){
                        System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            }
        });
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long VOLCANO_TIME = System.currentTimeMillis();
        // No check here that an ad has loaded; rendering is left entirely to
        // renderNativeInteraction.
        renderNativeInteraction(activity);
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    private AdSlot buildInteractionAdSlot() {
        long VOLCANO_TIME = System.currentTimeMillis();
        // Native type 2 and one ad per request; the image size is fixed at 600 x 257.
        AdSlot.Builder builder  = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        // Attaches the bid markup only when it is non-empty; null is treated as empty.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }
        // Shared builder options are applied last, just before build.
        applyBuilderOptions(builder);
        AdSlot adSlot = builder.build();
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return adSlot;
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long VOLCANO_TIME = System.currentTimeMillis();
        // Any reflection failure from readAdvertiserJson propagates as a Throwable.
        JSONObject jsonObject =readAdvertiserJson();
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return jsonObject;
    }

    // Reads the advertiser JSON via reflection on the SDK's internal ad object
    protected JSONObject readAdvertiserJson() throws Throwable {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The field is declared on the superclass of the ad's runtime class, not the class itself;
        // a null ttNativeAd before loading throws here.
        Field innerField = ttNativeAd.getClass().getSuperclass().getDeclaredField(ByteDecoder.decode(new byte[]{},new byte[]{}));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(ttNativeAd);
        Class<?> innerClass = innerObject.getClass();
        Method jsonMethod = innerClass.getDeclaredMethod(ByteDecoder.decode(new byte[]{},new byte[]{}));
        // The no-argument method's result is cast to JSONObject; a missing method or a different
        // return type throws to the caller.
        JSONObject mediaExtraInfo = (JSONObject)jsonMethod.invoke(innerObject);
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return mediaExtraInfo;
    }

    @Override
    public void destroy() {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The SDK ad is destroyed before the base teardown, the reverse of the express loader's
        // order; the reference stays set, so readAdvertiserJson after destroy still reaches the
        // destroyed object.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464041L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
