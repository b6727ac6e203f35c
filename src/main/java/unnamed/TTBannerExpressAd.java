/*
 * Requests, renders and shows one banner express ad through TTAdSdk as one bidding source.
 * getBidToken and loadAd both build the slot with buildBannerAdSlot, so the token and the request
 * describe the same banner. loadAd's callback keeps the first ad in expressAd, attaches
 * interactionListener and starts rendering; a load failure, an empty result or a render failure
 * moves on with loadNext. A successful render is what reports the ad as loaded. doShow later
 * attaches the rendered view to the banner container from params, and destroy releases the ad,
 * after which doShow does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTBannerExpressAd extends CsjBiddingLoader{

    /**
     * The first ad of the last successful load; null before that and after destroy, and doShow and
     * getAdJsonObject both read it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept so doShow can attach the same callbacks that loadAd used for rendering.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /**
     * Passed as the accepted express view height in buildBannerAdSlot; stays 0 unless a subclass
     * sets it before the slot is built.
     */
    protected int expressHeight = 0;
    private boolean mIsClick;
    private boolean mIsNotifyShowEvent;

    public TTBannerExpressAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String fromType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, fromType);

    }

    @Override
    protected String getBidToken() {
    	long startTime = System.currentTimeMillis();
    	// Asks for a banner-type bidding token for the same slot loadAd would request, so the bid
    	// matches what is later loaded.
    	String out=TTAdSdk.getAdManager().getBiddingToken(buildBannerAdSlot(), true, AdSlot.TYPE_BANNER);
    	long currentTime = System.currentTimeMillis();
    	if(currentTime - startTime > 1689144464035L){
    	    System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
    	}
    	return out;
    }




    @Override
    protected void loadAd() {
    	long startTime = System.currentTimeMillis();
        AdSlot adSlot2 = buildBannerAdSlot();

        TTAdNative bddAdNative = createAdNative();
        // Results arrive through this listener after loadAd has returned, so nothing after this
        // call can rely on expressAd being set.
        bddAdNative.loadBannerExpressAd(adSlot2, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
            	long startTime1 = System.currentTimeMillis();
                // Records the failure with the SDK's error code and message before falling through
                // to the next source.
                loadFailStat(i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadNext();
                long currentTime1 = System.currentTimeMillis();
                if(currentTime1 - startTime1 > 1689144464034L){
                    System.out.println(currentTime1 - startTime1+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            	long startTime2 = System.currentTimeMillis();
                // A null or empty list moves to the next source without a failure stat, unlike
                // onError.
                if(list==null){
                    loadNext();
                	long currentTime2 = System.currentTimeMillis();
                    if(currentTime2 - startTime2 > 1689144464034L){
                        System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                if(list.size()==0){
                    loadNext();
                	long currentTime2 = System.currentTimeMillis();
                    if(currentTime2 - startTime2 > 1689144464034L){
                        System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used; the slot asks for one with setAdCount(1).
                expressAd = list.get(0);
                recordRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(TTBannerExpressAd.this));
                // Built here rather than in doShow so the render callbacks below reach this loader
                // as soon as render() runs.
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    	long startTime2 = System.currentTimeMillis();
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                        AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long currentTime2 = System.currentTimeMillis();
                        if(currentTime2 - startTime2 > 1689144464034L){
                            System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    	long startTime2 = System.currentTimeMillis();
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long currentTime2 = System.currentTimeMillis();
                        if(currentTime2 - startTime2 > 1689144464034L){
                            System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                    	long startTime2 = System.currentTimeMillis();
                        // An ad that loaded but cannot render is treated like a failed load, and
                        // onAdLoaded is never sent for it.
                        loadNext();
                        AppLog.logError(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long currentTime2 = System.currentTimeMillis();
                        if(currentTime2 - startTime2 > 1689144464034L){
                            System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                    	long startTime2 = System.currentTimeMillis();
                        // Loaded is reported only once the view has rendered, so a listener that
                        // shows on onAdLoaded always gets a ready view.
                        if(adListener != null){
                            adListener.onAdLoaded();
                        }
                        AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long currentTime2 = System.currentTimeMillis();
                        if(currentTime2 - startTime2 > 1689144464034L){
                            System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Set before render() so the render result is delivered to the listener built
                // above.
                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.render();
                long currentTime2 = System.currentTimeMillis();
                if(currentTime2 - startTime2 > 1689144464034L){
                    System.out.println(currentTime2 - startTime2+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTime = System.currentTimeMillis();
        if(currentTime - startTime > 1689144464035L){
            System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildBannerAdSlot() {
    	long startTime = System.currentTimeMillis();
        // Falls back to 320 dp when there is no container or it has no width yet; a container not
        // yet laid out reports width 0.
        int expressWidth = 320;
        if(params != null && params.getBannerContainer() != null){
            ViewGroup viewGroup = params.getBannerContainer();
            // Padding is subtracted so the ad fits inside the container's content area; a width
            // that comes out zero or negative keeps the default.
            int containerWidthNoPadding = viewGroup.getWidth() - viewGroup.getPaddingStart() - viewGroup.getPaddingEnd();
            if(containerWidthNoPadding > 0){
                expressWidth = DensityUtil.pxToDp(containerWidthNoPadding);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // With bid markup from the bidding round, the slot loads that specific ad; without it the
        // request is an ordinary one.
        if(!TextUtils.isEmpty(adMarkup)){
            builder.withBid(adMarkup);
        }
        // Lets the base loader add its own options before the slot is built.
        applyBuilderOptions(builder);
        AdSlot adSlot2 = builder.build();
        long currentTime = System.currentTimeMillis();
        if(currentTime - startTime > 1689144464035L){
            System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot2;
    }

    @Override
    protected void doShow(Activity activity) {
    	long startTime = System.currentTimeMillis();
        // Shows only when an ad has loaded, its view is not already attached and a container
        // exists; adding a view that already has a parent would throw, so a repeat call does
        // nothing.
        if(expressAd!=null && expressAd.getExpressAdView().getParent()==null
                && params !=null && params.getBannerContainer()!=null){
            // Listeners are set again on this loader before the view is added, so clicks and shows
            // after display still reach adListener.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            // The dislike menu needs the activity; choosing a reason removes the banner and
            // reports it closed, while showing or cancelling the menu has no effect.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                	long startTime1 = System.currentTimeMillis();
                	long currentTime1 = System.currentTimeMillis();
                    if(currentTime1 - startTime1 > 1689144464034L){
                        System.out.println(currentTime1 - startTime1+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                	long startTime1 = System.currentTimeMillis();
                    // Checked because destroy may have cleared expressAd while the menu was open.
                    if(expressAd != null) {
                        ViewVisibilityUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                    long currentTime1 = System.currentTimeMillis();
                    if(currentTime1 - startTime1 > 1689144464034L){
                        System.out.println(currentTime1 - startTime1+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onCancel() {
                	long startTime1 = System.currentTimeMillis();
                	long currentTime1 = System.currentTimeMillis();
                    if(currentTime1 - startTime1 > 1689144464034L){
                        System.out.println(currentTime1 - startTime1+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
        long currentTime = System.currentTimeMillis();
        if(currentTime - startTime > 1689144464035L){
            System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
    	long startTime = System.currentTimeMillis();
        // After the base class is torn down the ad is released and cleared, which also makes later
        // doShow calls no-ops.
        super.destroy();
        if(expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
        long currentTime = System.currentTimeMillis();
        if(currentTime - startTime > 1689144464035L){
            System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's JSON data from a private SDK field via reflection
    protected JSONObject getAdJsonObject() throws Throwable{
    	long startTime = System.currentTimeMillis();
        // getDeclaredField sees only fields declared on the runtime class itself, so another SDK
        // class layout throws NoSuchFieldException; a null expressAd throws NullPointerException,
        // and both reach the caller through throws Throwable.
        Class clazz = expressAd.getClass();
        Field adViewField = clazz.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        adViewField.setAccessible(true);
        Object adView = adViewField.get(expressAd);

        Class delegateClazz = adView.getClass();
        // Looks up a no-argument method on the field's object and casts its result, so a different
        // return type fails with ClassCastException.
        Method getMap = delegateClazz.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adJsonObject = (JSONObject) getMap.invoke(adView);
        long currentTime = System.currentTimeMillis();
        if(currentTime - startTime > 1689144464035L){
            System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adJsonObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
    	long startTime = System.currentTimeMillis();
    	// Returns the reflected JSON as is; any failure from getAdJsonObject propagates to the
    	// caller.
    	JSONObject out=getAdJsonObject();
    	long currentTime = System.currentTimeMillis();
    	if(currentTime - startTime > 1689144464035L){
    	    System.out.println(currentTime - startTime+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
    	}
    	return out;
    }


}
