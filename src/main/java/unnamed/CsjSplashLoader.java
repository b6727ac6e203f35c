/*
 * Loads and shows a splash ad through the ad SDK as one bidding source, and reports its lifecycle
 * to an IAdListener. loadAd builds an AdSlot and requests the ad. On render success it stores the
 * ad, signals that it loaded and wires the show, click and close callbacks. doShow then puts the
 * stored ad into the params' banner container. With useIcon it also registers a
 * SplashClickEyeHolder and hands the ad and its views to the shared SplashClickEyeManager
 * singleton, which the holder and the close callback later read and clear.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Supplies the splash-specific slot, bid token, load, show and ad-object hooks that
 * CsjBiddingLoader calls.
 */
public class CsjSplashLoader extends CsjBiddingLoader {

    /**
     * Set only in onSplashRenderSuccess. While it is null, doShow does nothing and getAdObject
     * returns null. getSplashAdExtras dereferences it, so a render must have succeeded before that
     * call.
     */
    private CSJSplashAd splashAd;
    /**
     * Replaced by setupClickEye on each useIcon show.
     */
    private SplashClickEyeHolder clickEyeListener;
    /**
     * Read once from the position config in the constructor. It picks the slot-building path,
     * decides whether doShow sets up the click-eye, and decides whether a close may clear the
     * manager.
     */
    private final boolean useIcon;
    /**
     * Stays null until setupClickEye runs, so showAdStateToast checks the click-eye state only
     * after a useIcon show.
     */
    private com.telmeno.core.adcore.ad.utils.SplashClickEyeManager adUtils;

    /**
     * Receives the SDK's click-eye callbacks for one shown splash ad. When the ad is ready, it
     * shrinks the splash view and then shows the small view in the same container.
     */
    public static class SplashClickEyeHolder implements CSJSplashAd.SplashClickEyeListener {
        private static final String LOG_TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
        private boolean shouldShowAnim = false;

        private ViewGroup container;
        private View view;
        /**
         * A SoftReference does not keep the Activity strongly reachable, so get() can return null,
         * and both users check for that.
         */
        private SoftReference<Activity> activityRef;

        private CSJSplashAd splashAd;


        public SplashClickEyeHolder(Activity activity, CSJSplashAd csjSplashAd, ViewGroup container, View view, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<Activity>(activity);
            splashAd = csjSplashAd;
            this.container = container;
            this.view = view;
            this.shouldShowAnim = shouldShowAnim;
        }

        /**
         * If the reference has been cleared, this returns without doing anything.
         */
        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            AppLog.logDebug(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().setClickEyeReady(true);
            showClickEye(csjSplashAd);
        }

        @Override
        public void onSplashClickEyeClick() {
            AppLog.logDebug(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onSplashClickEyeClose() {
            // Closing the small view resets the shared manager through clear.
            AppLog.logDebug(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            com.telmeno.core.adcore.ad.utils.SplashClickEyeManager adUtils = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance();
            adUtils.isClickEyeReady();
            adUtils.clear();
        }


        /**
         * Returns early if the activity is gone, the ad or container is missing, or the params
         * turned the animation off. In that case the ready flag set just before stays true, but no
         * small view is shown.
         */
        private void showClickEye(CSJSplashAd csjSplashAd) {
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }
            if (!shouldShowAnim) {
                return;
            }
            com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().startShrinkAnimation(view, container, new com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.ShrinkCallback() {

                @Override
                public void onShrinkStart(int status) {
                }

                @Override
                public void onShrinkEnd() {
                    // The small view is attached only after the shrink ends, and the manager is
                    // then reset with clear.
                    csjSplashAd.showSplashClickEyeView(container);
                    com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().clear();
                }
            });
        }
    }

    public CsjSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adKey) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, adKey);
        // Because useIcon is captured here, changing the config after construction does not affect
        // this loader.
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Returns the JSON that getSplashAdExtras reads by reflection from the rendered ad. Its
     * exceptions propagate unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getSplashAdExtras();
    }

    @Override
    protected String getBidToken() {
        // Requests a bidding token for the same slot loadAd would build. The true flag and the 3
        // are passed to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildSplashAdSlot(), true, 3);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildSplashAdSlot();
        createAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Both load and render failures move on to the next source first with loadNext,
                // then record the error code and message for statistics.
                loadNext();
                loadFailStat(csjAdError.getCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Stored before onAdLoaded fires, so a show triggered from that callback finds the
                // ad.
                splashAd = csjSplashAd;
                recordRequestIds(csjSplashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener(CsjSplashLoader.this));
                }
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + closeType);
                        // Runs for every close type, before the close is reported.
                        showAdStateToast();
                        // Close types 0, 1, 3 and any unlisted value end in onAdClosed. Types 2
                        // and 4 call onVideoFinish instead and do not call onAdClosed here.
                        switch (closeType) {

                            case 1:
                                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }

                                break;
                            case 3:
                                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            case 0:
                            default:
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                        }
                        // With useIcon, the manager is cleared here only if the click-eye never
                        // became ready. If it did, its state is left for the holder's shrink and
                        // close callbacks to clear. Without useIcon the manager is not touched.
                        boolean clickEyeState = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().isClickEyeReady();
                        if (useIcon) {
                            if (!clickEyeState) {
                                com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().clear();
                            }
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                loadNext();
                loadFailStat(csjAdError.getCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, 5000);
    }

    /**
     * With useIcon, the slot starts at 1080 by 1920 and then takes the banner container's measured
     * size. If the container has no size yet, it uses the app screen size instead. For example, a
     * container measured at 720 by 0 falls back to the screen size. With no container at all, 1080
     * by 1920 remains. Bid markup is attached only when it is non-empty. Without useIcon, the
     * parent's buildAdSlot is used.
     */
    private AdSlot buildSplashAdSlot() {
        AdSlot adSlot = null;
        if (useIcon) {
            AdSlot.Builder slotBuilder =
                    new AdSlot.Builder()
                            .setCodeId(positionId)
                            .setImageAcceptedSize(1080, 1920);
            if (params.getBannerContainer() != null) {
                int width = params.getBannerContainer().getWidth();
                int height = params.getBannerContainer().getHeight();
                if (width > 0 && height > 0) {
                    slotBuilder.setImageAcceptedSize(width, height);
                } else {
                    slotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            if (!TextUtils.isEmpty(adMarkup)) {
                slotBuilder.withBid(adMarkup);
            }

            // Runs after the size and bid are set, right before build.
            applyBuilderOptions(slotBuilder);
            adSlot = slotBuilder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    /**
     * A useIcon loader that has not been shown yet (adUtils still null) does nothing here. Once
     * shown, it logs the ready state and toasts it only when SceneAdSdk reports debug mode and the
     * click-eye is not ready.
     */
    private void showAdStateToast() {
        if (useIcon && adUtils != null) {
            boolean clickEyeState = adUtils.isClickEyeReady();
            String msg = ByteDecoder.decode(new byte[]{}, new byte[]{}) + clickEyeState;
            AppLog.logWarn(null, msg);
            if (com.telmeno.core.adcore.core.SceneAdSdk.isDebug() && !clickEyeState) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AppLog.logDebug(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if no ad has rendered or the params give no banner container.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());
            if (useIcon) {
                AppLog.logWarn(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // The splash view is shown first, and then its view is passed to setupClickEye.
                setupClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * If the ad or splash view is null, nothing is registered. Otherwise it builds a new holder
     * with the params' container and animation flag, registers it on the ad, and stores the ad,
     * the splash view and the window's decor view in the shared manager.
     */
    private void setupClickEye(Activity activity, CSJSplashAd csjSplashAd, View splashView) {
        if (csjSplashAd != null && splashView != null) {
            clickEyeListener = new SplashClickEyeHolder(activity, csjSplashAd, params.getBannerContainer(), splashView, params.isShouldShowTTSplashAnim());
            csjSplashAd.setSplashClickEyeListener(clickEyeListener);
            adUtils = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance();
            adUtils.setSplashInfo(csjSplashAd, splashView, activity.getWindow().getDecorView());
        }
    }

    // Reads a field declared on the ad's superclass by reflection and invokes a method on its value
    protected JSONObject getSplashAdExtras() throws Throwable {
        // Both the field and the no-argument method are looked up by decoded names.
        // getDeclaredField searches only that one superclass, so a field declared higher up is not
        // found and NoSuchFieldException propagates.
        Class mClass = splashAd.getClass().getSuperclass();
        Field field = mClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object fieldValue = field.get(splashAd);
        Method method = fieldValue.getClass().getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) method.invoke(fieldValue);
    }

    @Override
    protected Object getAdObject() {
        return splashAd;
    }
}
