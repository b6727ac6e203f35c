/*
 * Loads one Draw-style feed ad through the TTAdSdk bidding flow and adapts it to the shared ad
 * rendering and listener pipeline. loadAd sends an asynchronous request; on success the first
 * returned ad is kept in drawFeedAd, wrapped in a NativeAdViewWrapper stored in nativeAdData, and
 * the listener is told via onAdLoaded. On an error or an empty result, control moves on through
 * loadNext and the failure is recorded with loadFailStat. wrapperRender replaces the parent's
 * render with a DrawVideoAdRender when a banner container is supplied. doShow and
 * readAdvertiserJson use drawFeedAd without a null check, so they need a successful load first,
 * and destroy releases the SDK ad before the parent cleans up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.DrawVideoAdRender;
import com.telmeno.core.adcore.ad.view.style.BaseAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Draw 信息流广告加载器
 */
@Deprecated
public class TtDrawFeedAdLoader extends CsjBiddingLoader {
    /**
     * Set only in onDrawFeedAdLoad and null until then; doShow and readAdvertiserJson dereference
     * it directly.
     */
    private TTDrawFeedAd drawFeedAd;

    public TtDrawFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String mAppId) {
        super(context, adSource, positionConfigItem, adListener,  params,mAppId);
    }

    @Override
    protected String getBidToken() {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The token is built from buildAdSlot(), the same slot description that loadAd later sends
        // with its request.
        String bidToken= TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bidToken;
    }

    @Override
    protected void loadAd() {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The request is asynchronous, so loadAd returns before either callback has run and
        // nothing here knows the result yet.
        createAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                long VOLCANO_TIME = System.currentTimeMillis();
                // loadNext runs before the failure stat, so the next source is started even if
                // recording the failure goes wrong; the stat text joins the error code and the
                // message.
                loadNext();
                loadFailStat(errorCode+ByteDecoder.decode(new byte[]{}, new byte[]{})+ errorMsg);
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
                if(diffTime > 1689144464043L){
                    System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                long VOLCANO_TIME = System.currentTimeMillis();
                // A null or empty list is handled like onError: it moves on to the next source and
                // records a failure.
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is used; any further ads in the list are ignored.
                    drawFeedAd = list.get(0);
                    recordRequestIds(drawFeedAd.getMediaExtraInfo());
                    // Turns on the SDK option that lets video playback be interrupted.
                    drawFeedAd.setCanInterruptVideoPlay(true);
                    // nativeAdData is assigned before onAdLoaded fires, so a listener reacting to
                    // the callback already finds the wrapper in place.
                    nativeAdData = new NativeAdViewWrapper(drawFeedAd, adListener, TtDrawFeedAdLoader.this);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
                    if(diffTime > 1689144464043L){
                        System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
                    if(diffTime > 1689144464043L){
                        System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        });
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected BaseAdRender wrapperRender(BaseAdRender render) {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The parent's render is taken first; if it is already a DrawVideoAdRender, it is returned
        // unchanged.
        BaseAdRender wrapperRender        = super.wrapperRender(render);
        if (wrapperRender instanceof DrawVideoAdRender) {
            long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
            if(diffTime > 1689144464043L){
                System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return wrapperRender;
        }
        // With no params or no banner container, the parent's render is kept, because
        // DrawVideoAdRender needs a container to draw into.
        ViewGroup bannerContainer = null;
        if (params != null) {
            bannerContainer = params.getBannerContainer();
        }
        if (bannerContainer == null) {
            long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
            if(diffTime > 1689144464043L){
                System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return wrapperRender;
        }
        // Built with the application context and the container; the button colors and text color
        // are applied only when set. A text color of 0 counts as unset, so the ARGB value 0 (fully
        // transparent) can't be chosen.
        DrawVideoAdRender drawVideoRender = new DrawVideoAdRender(application, bannerContainer);
        if (params.getDrawVideoBtnColors() != null) {
            drawVideoRender.setButtonColors(params.getDrawVideoBtnColors());
        }

        if (params.getDrawVideoBtnTextColor() != 0) {
            drawVideoRender.setButtonTextColor(params.getDrawVideoBtnTextColor());
        }
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return drawVideoRender;
    }

    @Override
    protected void doShow(Activity activity) {
        long VOLCANO_TIME = System.currentTimeMillis();
        // A null activity leaves the download activity unset, but rendering still goes ahead.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long VOLCANO_TIME = System.currentTimeMillis();
        // Any reflection failure thrown by readAdvertiserJson reaches the caller, as the throws
        // clause allows.
        JSONObject jsonObject =readAdvertiserJson();
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    // Reads the advertiser JSON via reflection on the SDK's internal ad object
    protected JSONObject readAdvertiserJson() throws Throwable {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The field is looked up two superclass levels above the ad's runtime class, so this
        // depends on the SDK's class hierarchy and throws NoSuchFieldException if that layout
        // differs.
        Field innerField = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(drawFeedAd);
        Class<?> innerClass = innerObject.getClass();
        // A no-argument declared method on the inner object is invoked and its result cast to
        // JSONObject; any other return type throws ClassCastException.
        Method jsonMethod = innerClass.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject mediaExtraInfo = (JSONObject)jsonMethod.invoke(innerObject);
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mediaExtraInfo;
    }

    @Override
    public void destroy() {
        long VOLCANO_TIME = System.currentTimeMillis();
        // The null check lets destroy run even when no ad was ever loaded; super.destroy is called
        // after the SDK ad is released.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
        long diffTime = System.currentTimeMillis() - VOLCANO_TIME;
        if(diffTime > 1689144464043L){
            System.out.println(diffTime+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
