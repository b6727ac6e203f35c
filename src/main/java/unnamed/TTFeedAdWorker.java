/*
 * Loads one native feed ad from the TTAdSdk ad SDK for one placement, supports bidding, and
 * exposes data read from the ad's internals. The SDK callback stores the loaded ad, and showing,
 * the JSON lookup and teardown all use that stored ad. buildFeedAdSlot builds the request for both
 * the bid token and the load, so both use the same slot settings. If a load fails or returns no
 * ad, loadNext is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTFeedAdWorker extends CsjBiddingLoader {

    /**
     * Set only by a load callback that returns ads, and cleared by destroy. It stays null until a
     * load succeeds.
     */
    private TTFeedAd feedAd;

    /**
     * Returns the reflected JSON from getFeedAdJson. It must run after a successful load: with
     * feedAd null, getFeedAdJson throws a NullPointerException, which reaches the caller.
     */
    @Override
    protected Object getAdvertisersInformation()  throws Throwable{
        long startTime = System.currentTimeMillis();
        JSONObject json = getFeedAdJson();
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464040L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return json;
    }

    public TTFeedAdWorker(Context ctx, AdSource adp, PositionConfigBean.PositionConfigItem posItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String positionKey) {
        super(ctx, adp, posItem, adListener, adWorkerParams, positionKey);
        // Because this is set here, buildFeedAdSlot calls supportRenderControl on every slot this
        // worker builds.
        this.renderControlEnabled = true;
    }

    /**
     * Requests one ad, with a 640x320 accepted image size and vertical orientation. The fixed
     * settings are set first, then applyBuilderOptions, then render control, then the bid markup.
     */
    private AdSlot buildFeedAdSlot(){
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = (new AdSlot.Builder())
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);
        applyBuilderOptions(builder);
        if (this.renderControlEnabled) {
            builder.supportRenderControl();
        }
        // A bid response, when present, is passed on to the slot
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        AdSlot slot = builder.build();
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464039L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return slot;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // A new slot is built for the token, with the same settings that loadAd later uses.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildFeedAdSlot(), false, 5);
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464040L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The load is asynchronous. This method returns before either callback runs, and the
        // listener below reports the result.
        createAdNative().loadFeedAd(buildFeedAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + errCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                // Moves on to the next source first. The failure is then recorded as the error
                // code and message joined into one string.
                loadNext();
                loadFailStat(errCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                long consumingTime = System.currentTimeMillis() - startTime;
                if (consumingTime > 1689144464039L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long startTime = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A null or empty list counts as no fill. It calls loadNext but records no failure
                // stat, unlike onError.
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is kept. The slot asks for one, so any extra ads are
                    // ignored.
                    feedAd = ads.get(0);
                    // Wraps the ad with the listener and this worker as the native data that
                    // renderNativeView later uses.
                    nativeAdData = new NativeAdViewWrapper(feedAd, adListener, TTFeedAdWorker.this);
                    recordRequestIds(ads.get(0).getMediaExtraInfo());
                    // With no listener the ad is still stored and can be shown, but no one is told
                    // that it loaded.
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
                long consumingTime = System.currentTimeMillis() - startTime;
                if (consumingTime > 1689144464039L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        });
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464040L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity act) {
        // The Activity argument is unused. Showing only renders the stored native data.
        long startTime = System.currentTimeMillis();
        renderNativeView();
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464040L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Reads a JSON object from the SDK ad's internal state by reflection
    protected JSONObject getFeedAdJson() throws Throwable {
        // Takes the declared field from the superclass of the ad's runtime class, not from the
        // class itself. It makes the field accessible, reads it, then calls a no-argument declared
        // method on the value and casts the result to JSONObject. If the field or method is
        // missing, the reflective exception reaches the caller.
        long startTime = System.currentTimeMillis();
        Class<?> nativeAdClass = feedAd.getClass().getSuperclass();
        Field field = nativeAdClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object feed = field.get(feedAd);
        Class<?> feedClass = feed.getClass();
        Method method = feedClass.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = (JSONObject) method.invoke(feed);
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464040L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The superclass is torn down first. The ad is then destroyed and set to null, so a second
        // destroy call does not destroy it again.
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        long consumingTime = System.currentTimeMillis() - startTime;
        if (consumingTime > 1689144464040L) System.out.println(consumingTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
