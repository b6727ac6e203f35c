/*
 * Loads one vertical draw-feed template ad, renders it, and attaches its view to the banner
 * container on show. The slot is sized to the container when that has a positive width and height,
 * and to the app screen otherwise. A successful render reports onAdLoaded. An error, an empty
 * result or a failed render all call loadNext so the next source is tried. getBidToken reuses the
 * same slot builder, and destroy releases the SDK ad and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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

public class TTExpressDrawFeedAd extends CsjBiddingLoader {

    /**
     * Package-private and holds the first ad from the latest successful load; it is null before a
     * load and after destroy.
     */
    TTNativeExpressAd expressAd = null;

    public TTExpressDrawFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    protected String getBidToken() {
        long start = System.currentTimeMillis();
        // The token is built from the same slot as loadAd, so size, orientation and bid settings
        // match the later load.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildDrawAdSlot(), true, 9);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        AdSlot adSlot = buildDrawAdSlot();
        // Results arrive later through this listener; loadAd itself returns right after starting
        // the request.
        createAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                long start = System.currentTimeMillis();
                // The failure is logged first, then recorded as one code-and-message string, and
                // only then does loadNext continue the chain.
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadFailStat(i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1689144464032L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long start = System.currentTimeMillis();
                // A null or empty list counts as a failure and moves on with loadNext, but no
                // loadFailStat entry is written for it.
                if (list == null || list.size() == 0) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1689144464032L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                expressAd = list.get(0);
                recordRequestIds(expressAd.getMediaExtraInfo());
                // Lets the video be interrupted during play; this is set before render together
                // with the other listeners.
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(TTExpressDrawFeedAd.this));
                // This listener is set only once here and never stored, so doShow adds the view
                // without reinstalling callbacks.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        long start = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1689144464032L) {
                            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        long start = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1689144464032L) {
                            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }


                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        long start = System.currentTimeMillis();
                        AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        // On render failure the next source is started before the failure string
                        // is recorded; the order matters only if loadNext reads or clears failure
                        // state.
                        loadNext();
                        loadFailStat(i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1689144464032L) {
                            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float f, float f1) {
                        long start = System.currentTimeMillis();
                        // onAdLoaded is sent only after the template has rendered, so a listener
                        // that shows on load gets a ready view.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1689144464032L) {
                            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                // Starts rendering; the outcome arrives at onRenderSuccess or onRenderFail above,
                // which is why the listener is set first.
                expressAd.render();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1689144464032L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 构建广告位，尺寸优先取banner容器的宽高
     *
     * @return 穿山甲sdk需要的广告位
     */
    private AdSlot buildDrawAdSlot() {
        long start = System.currentTimeMillis();
        // Starts from the app screen size in pixels and uses the container's size only when both
        // width and height are positive, for example a 1080 by 0 px container keeps the full
        // screen size for both.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int w = container.getWidth();
                int h = container.getHeight();
                // Width and height are replaced together, never one alone, so the slot keeps the
                // proportions of a single source.
                if (w > 0 && h > 0) {
                    screenWidth = w;
                    screenHeight = h;
                }
            }
        }
        // The express size is converted to dp while the image size stays in raw pixels; the
        // orientation is fixed to vertical.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(DensityUtil.pxToDp(screenWidth), DensityUtil.pxToDp(screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                // 设置期望的视频播放方向
                .setOrientation(TTAdConstant.VERTICAL);

        // Non-empty bid markup from a bidding round is attached so the load fetches that bid's ad.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // The base class may add options here; it must come before build because the built slot is
        // used as is.
        applyBuilderOptions(builder);

        AdSlot adSlot = builder.build();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    /**
     * 将模板广告视图添加到banner容器中展示
     */
    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // The parent check stops a second addView of the same view, which Android rejects with an
        // exception. Without a loaded ad or a container, doShow does nothing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取广告主信息
     */

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        // Delegates to fetchAdvertiserInfo, so its reflection errors reach the caller through
        // throws Throwable.
        JSONObject info = fetchAdvertiserInfo();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    // 通过反射读取广告对象内部数据
    protected JSONObject fetchAdvertiserInfo() throws Throwable {
        long start = System.currentTimeMillis();
        // The field is looked up two superclasses above the ad's runtime class, because
        // getDeclaredField does not search the hierarchy; a change in class depth throws
        // NoSuchFieldException.
        Field declaredField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(expressAd);
        // Invokes a no-argument method on the field's value and casts the result to JSONObject,
        // throwing if the cast or the lookup fails.
        Method method = fieldValue.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = (JSONObject) method.invoke(fieldValue);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        // The base class is torn down first; then the SDK ad is destroyed and the field cleared so
        // doShow and reflection see no ad.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689144464032L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
