/*
 * Loads one native express ad from the ad SDK, renders it, and places the rendered view in the
 * banner container passed in through the worker params. Both getBidToken and loadAd build their
 * request through createAdSlot, so a bidding token and the later load describe the same slot.
 * After a load, the first ad gets its listeners and is rendered, and onAdLoaded is reported only
 * once rendering succeeds. That callback stores the view and its size, which doShow later reads to
 * lay the ad out. Load errors, empty results and render failures all hand control to loadNext, and
 * destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class ExpressAdWorker extends CsjBiddingLoader {
    /**
     * The first ad from the last successful load; it is null before loading and after destroy,
     * which the show, info and dislike paths check for.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set only in onRenderSuccess; doShow adds it only while it has no parent, so a repeated show
     * does not attach it twice.
     */
    private View adView;
    /**
     * Rendered size in pixels, converted from the dp values the render callback reports; both stay
     * zero until rendering succeeds, and doShow then falls back to default layout params.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Kept in a field so doShow can attach the same listener to the ad again before display.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressAdWorker(Context context, AdSource source,
                           PositionConfigBean.PositionConfigItem positionConfig,
                           IAdListener adListener, AdWorkerParams params, String sdkParseKey) {
        super(context, source, positionConfig, adListener, params, sdkParseKey);
    }

    /**
     * Requests a bidding token for a slot built exactly as loadAd builds it, so the token matches
     * the later request that carries adMarkup.
     */
    @Override
    protected String getBidToken() {
        long $ts = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 5);
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return token;
    }

    @Override
    protected void loadAd() {
        long $ts = System.currentTimeMillis();
        AdSlot adSlot = createAdSlot();
        // The result arrives through this listener after loadAd has returned; every failure path
        // below ends in loadNext.
        createAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long $ts = System.currentTimeMillis();
                // The failure stat joins the error code and the SDK message.
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long $ts = System.currentTimeMillis();
                // A null or empty list is treated as a failure but, unlike onError, records no
                // failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used, which matches the request count of one set in
                // createAdSlot.
                expressAd = ads.get(0);
                recordRequestIds(expressAd.getMediaExtraInfo());
                // Download events from the ad are routed back to this worker.
                expressAd.setDownloadListener(new AdDownloadListener(ExpressAdWorker.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long $ts = System.currentTimeMillis();
                        // The listener may be null, so each callback checks before forwarding.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (System.currentTimeMillis() - $ts > 1689144464030L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long $ts = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (System.currentTimeMillis() - $ts > 1689144464030L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long $ts = System.currentTimeMillis();
                        // A render failure counts as a load failure: it is logged, recorded with
                        // code and message, and the next source is tried.
                        AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadNext();
                        if (System.currentTimeMillis() - $ts > 1689144464030L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long $ts = System.currentTimeMillis();
                        // The view and its size are captured here because doShow needs both and
                        // has no other way to get the rendered view.
                        adView = view;
                        adWidth = DensityUtil.dpToPx(width);
                        adHeight = DensityUtil.dpToPx(height);
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Loaded is reported after rendering, not when the ad data arrives, so
                            // a caller never shows an unrendered ad.
                            adListener.onAdLoaded();
                        }
                        if (System.currentTimeMillis() - $ts > 1689144464030L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Starts rendering; the outcome comes back through onRenderSuccess or onRenderFail
                // above.
                expressAd.render();
                if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds the request with a width in dp taken from the banner container's inner width and a
     * height of zero. For example, a container 1100 px wide with 20 px padding on each side gives
     * 1060 px before pxToDp. When the container has not been laid out yet, its width is zero and
     * the default of 320 stays.
     */
    private AdSlot createAdSlot() {
        long $ts = System.currentTimeMillis();
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                expressWidth = DensityUtil.pxToDp(width);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, 0)
                .setImageAcceptedSize(640, 320);
        // A non-empty adMarkup means a bid response exists, and it is attached so that bid is
        // loaded.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // Lets the parent adjust the builder before the slot is built.
        applyBuilderOptions(builder);
        AdSlot slot = builder.build();
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return slot;
    }

    /**
     * With a null activity, the method logs and returns without setting callbacks or adding any
     * view.
     */
    @Override
    protected void doShow(Activity activity) {
        long $ts = System.currentTimeMillis();
        if (activity == null) {
            AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (expressAd != null) {
            // Listeners are set again on each show so download and interaction events reach this
            // worker.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            // The dislike callback is tied to the showing activity; choosing an option removes the
            // ad view from its parent and reports the ad as closed.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long $ts = System.currentTimeMillis();
                    if (expressAd != null) {
                        ViewVisibilityUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onShow() {
                    long $ts = System.currentTimeMillis();
                    if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onCancel() {
                    long $ts = System.currentTimeMillis();
                    if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
        // The view is added only if rendering produced one, it is not already attached, and a
        // container exists.
        if (adView != null && adView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A centred wrapper, full width and wrap-content height, holds the ad so it can be
            // sized and centred inside the container.
            FrameLayout contentLayout = new FrameLayout(activity);
            params2.gravity = Gravity.CENTER;
            container.addView(contentLayout, params2);
            // The rendered pixel size is used only when both sides are positive; otherwise the
            // view gets the wrapper's default params.
            if (adWidth > 0 && adHeight > 0) {
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                contentParams.gravity = Gravity.CENTER;
                contentLayout.addView(adView, contentParams);
            } else {
                contentLayout.addView(adView);
            }
        }
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Delegates to getExpressAdInfo and passes on any reflection failure to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long $ts = System.currentTimeMillis();
        JSONObject obj = getExpressAdInfo();
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return obj;
    }

    // Reads the SDK's internal ad data of the loaded ad through reflection
    protected JSONObject getExpressAdInfo() throws Throwable {
        long $ts = System.currentTimeMillis();
        // Returns null before a load or after destroy.
        if (expressAd == null) {
            if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        // Picks the class that holds the field: the runtime class when its superclass's first
        // interface is TTNativeExpressAd, otherwise the superclass.
        Class<?> actualClass = expressAd.getClass();
        Class<?>[] interfaces = actualClass.getSuperclass().getInterfaces();
        if (interfaces != null && interfaces.length > 0 && interfaces[0] == TTNativeExpressAd.class) {
            actualClass = expressAd.getClass();
        } else {
            actualClass = expressAd.getClass().getSuperclass();
        }
        // Reads a non-public field whose name comes from ByteDecoder, making it accessible first.
        Field field = actualClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object nativeAd = field.get(expressAd);
        // Calls a no-argument method, also named through ByteDecoder, on the field's value and
        // casts the result to JSONObject; missing members or a failed cast surface as exceptions.
        JSONObject obj = (JSONObject) nativeAd.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{})).invoke(nativeAd);
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return obj;
    }

    @Override
    public void destroy() {
        // The parent is torn down first, then the ad is destroyed and cleared so later info
        // requests return null and the dislike callback skips removal.
        long $ts = System.currentTimeMillis();
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (System.currentTimeMillis() - $ts > 1689144464031L) System.out.println(System.currentTimeMillis() - $ts + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
