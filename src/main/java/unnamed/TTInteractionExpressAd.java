/*
 * Loads and shows an interstitial-style express (template) ad from the ad SDK as one loader in the
 * CsjBiddingLoader chain. loadAd builds an AdSlot and asks for one ad; an error, an empty list or
 * a render failure passes control on through loadNext. Otherwise the first ad is kept, its
 * listeners are attached and it is rendered, and onAdLoaded is reported only once rendering
 * succeeds. doShow later reattaches the listeners and shows the ad on an Activity. expressAd and
 * interactionListener are shared by the load callback, doShow, getExtraInfo and destroy, so a
 * successful load must come before the others do anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
 * 穿山甲 模板广告请求封装
 */
@Deprecated
public class TTInteractionExpressAd extends CsjBiddingLoader {

    /**
     * Read once from the position config and only used by computeExpressHeight to pick the height
     * ratio.
     */
    private int adStyle;
    /**
     * Set only by a successful load callback and cleared by destroy, so it is null before loading
     * and after destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built in the load callback and kept so that doShow can attach the same callbacks again
     * before showing.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;


    public TTInteractionExpressAd(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, adConfig, positionConfigItem, adListener, adWorkerParams , sceneId);
        // positionConfigItem must be non-null here or construction throws.
        adStyle = positionConfigItem.getAdStyle();
    }


    @Override
    protected String getBidToken() {
        // The token is built from the same slot that loadAd uses, so the token and the later
        // request share size, count and markup settings; the true flag and 2 are passed to
        // getBiddingToken as given.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = createAdSlot();
        createAdNative()
                .loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // The failure path logs the code and message, records a load-failure stat,
                        // then hands over to the next source; adListener is not told of the
                        // failure here.
                        AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + i
                                + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadFailStat(i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadNext();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null or empty result counts as a failure, but unlike onError it moves
                        // on without recording a failure stat.
                        if (list == null || list.size() == 0) {
                            loadNext();
                            return;
                        }
                        // Only the first ad is used, in line with the slot asking for one ad.
                        expressAd = list.get(0);
                        recordRequestIds(expressAd.getMediaExtraInfo());
                        expressAd.setDownloadListener(new AdDownloadListener(TTInteractionExpressAd.this));
                        interactionListener = new TTNativeExpressAd.AdInteractionListener() {


                            @Override
                            public void onAdDismiss() {
                                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdClicked(View view, int i) {
                                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                                // A render failure moves on to the next source without a failure
                                // stat, and onAdLoaded never fires for this source.
                                loadNext();
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                // Success is reported here, after rendering, and not when the ad
                                // list arrives, so listeners only hear of ads that rendered.
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                            }
                        }
                        ;
                        expressAd.setExpressInteractionListener(interactionListener);
                        // The outcome of rendering comes back through onRenderSuccess or
                        // onRenderFail on the listener set just above, which is why it is attached
                        // first.
                        expressAd.render();
                    }
                });
    }


    private AdSlot createAdSlot() {
        // Width is fixed at 350 and height comes from the ad style, e.g. style 53 gives 350 x 525;
        // the image size is fixed at 640 x 320.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, computeExpressHeight(350))
                .setImageAcceptedSize(640, 320);
        // A non-empty adMarkup means a bid result is attached to the request; TextUtils.isEmpty
        // also treats null as empty, so the plain request is used then.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }

        // Shared builder options are applied after the fixed settings and just before build.
        applyBuilderOptions(builder);
        return builder.build();
    }

    /**
     * Integer division happens before the multiply: style 52 gives 350, 53 gives 350/2*3 = 525, 54
     * gives 350/3*2 = 116*2 = 232 (not 233), and any other style gives 0.
     */
    private int computeExpressHeight(int expressWidth) {
        if (adStyle == 52) {
            return expressWidth;
        }
        if (adStyle == 53) {
            return expressWidth / 2 * 3;
        }
        if (adStyle == 54) {
            return expressWidth / 3 * 2;
        }
        return 0;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has loaded or the activity is null; a fresh download listener and
        // the stored interaction listener are set before every show.
        if (expressAd != null && activity != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
    }

    protected JSONObject getExtraInfo() throws Throwable {
        // Reads a private field declared on the ad's runtime class, then calls a no-argument
        // method on that field's value and casts the result to JSONObject; a null expressAd, a
        // missing field or method, or a wrong type throws to the caller.
        Field adField = expressAd.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        adField.setAccessible(true);
        Object innerAd = adField.get(expressAd);
        Method method = innerAd.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) method.invoke(innerAd);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
       // Any reflection failure from getExtraInfo propagates unchanged as a Throwable.
       return getExtraInfo();
    }

    @Override
    public void destroy() {
        // The base is torn down first, then the SDK ad is destroyed and the field cleared, so a
        // later doShow or load callback state no longer reaches it.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
