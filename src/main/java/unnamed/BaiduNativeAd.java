/*
 * Adapts a Baidu native ad response to the shared ad controller. Most accessors read straight from
 * the response held in adData, and binding registers the given views with that response for clicks
 * and exposure. onBindView funnels a single click view into onBindViews unless a reflective check
 * finds the base class declares the list-based method itself. onBindViews then resolves a
 * container and forwards click and exposure callbacks to dispatchClicked and dispatchShown. The
 * video view is built once on demand and cached in nativeView, and image URLs are cached in
 * extraKeys after first use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度原生广告
 *
 */
public class BaiduNativeAd extends AbstractAdController<NativeResponse> {
    /**
     * Video player view, created lazily by getAdView and reused on later calls; it stays null for
     * ads without a playable video.
     */
    protected XNativeView nativeView;
    /**
     * Context passed in at construction and used only to create the XNativeView; getAdSource uses
     * the global config context instead.
     */
    private final Context context;

    public BaiduNativeAd(Context context, NativeResponse ad, IAdListener listener) {
        super(ad, listener);
        this.context = context;
    }


    @Override
    protected void onBindView(ViewGroup containerView, View clickView) {
        long lastTime = System.currentTimeMillis();
        // only bind through the list overload when the base class does not declare it
        boolean exist = false;
        try {
            // Looks up a method with a (ViewGroup, List) signature declared directly on
            // AbstractAdController. getDeclaredMethod ignores inherited and subclass methods, so
            // the override in this class does not count.
            AbstractAdController.class.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            exist = true;
        } catch (NoSuchMethodException e) {
            // A missing method is the expected case here, so the stack trace is only printed and
            // exist stays false.
            e.printStackTrace();
        }
        if (!exist) {
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // Wraps the single view in a one-element list so that both binding paths end in
            // onBindViews.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onBindViews(containerView, clickViews);
        }
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBindViews(ViewGroup container, List<View> clickViews) {
        long lastTime = System.currentTimeMillis();
        // Binding is skipped when there is no response or no click view, so no callbacks are
        // registered and nothing is dispatched.
        if (null != adData && null != clickViews && clickViews.size() > 0) {
            // With no container given, the first click view stands in. A ViewGroup is used itself,
            // otherwise its parent is used (cast to ViewGroup), and a detached non-group view
            // leaves container null.
            if (container == null) {
                View clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    container = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    container = (ViewGroup) clickView.getParent();
                } else {
                    container = null;
                }
            }
            // Copied into a final local because container is reassigned above and so cannot be
            // captured by the anonymous listener; the exposure callback records impressions
            // against it.
            final View clickView2 = container;
            // Registers with the SDK, which then calls the listener below. Only onAdClick and
            // onADExposed reach the controller's dispatch methods; the other callbacks only log or
            // do nothing.
            adData.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdUnionClick() {
                    long lastTime = System.currentTimeMillis();
                    AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    long spend = System.currentTimeMillis() - lastTime;
                    if (spend > 1689144462898L) {
                        System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdClick() {
                    long lastTime = System.currentTimeMillis();
                    AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // Clicks are forwarded to the controller's listeners, while union clicks above
                    // are only logged.
                    dispatchClicked();
                    long spend = System.currentTimeMillis() - lastTime;
                    if (spend > 1689144462898L) {
                        System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposed() {
                    long lastTime = System.currentTimeMillis();
                    AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // Records the impression against the resolved container, then notifies the
                    // controller's listeners.
                    adData.recordImpression(clickView2);
                    dispatchShown();
                    long spend = System.currentTimeMillis() - lastTime;
                    if (spend > 1689144462898L) {
                        System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposureFailed(int reason) {
                    long lastTime = System.currentTimeMillis();
                    long spend = System.currentTimeMillis() - lastTime;
                    if (spend > 1689144462898L) {
                        System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long lastTime = System.currentTimeMillis();
                    AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    long spend = System.currentTimeMillis() - lastTime;
                    if (spend > 1689144462898L) {
                        System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void loadAd() {
        long lastTime = System.currentTimeMillis();

        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long lastTime = System.currentTimeMillis();
        // Returns the resource id of the Baidu logo mipmap as the int result.
        int spend = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long spend2 = System.currentTimeMillis() - lastTime;
        if (spend2 > 1689144462899L) {
            System.out.println(spend2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return spend;
    }

    @Override
    public String getPlacementId() {
        long lastTime = System.currentTimeMillis();
        // Returns the response's Baidu logo URL, after logging it with a prefix.
        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adData.getBaiduLogoUrl());
        String placementId = adData.getBaiduLogoUrl();
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return placementId;
    }

    @Override
    public String getTitle() {
        long lastTime = System.currentTimeMillis();
        String title = adData.getTitle();
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getDescription() {
        long lastTime = System.currentTimeMillis();
        String description = adData.getDesc();
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return description;
    }

    @Override
    public String getIconUrl() {
        long lastTime = System.currentTimeMillis();
        String iconUrl = adData.getIconUrl();
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long lastTime = System.currentTimeMillis();
        // Built only on the first call and then cached in extraKeys. The single image URL wins;
        // otherwise all multi-picture URLs are taken. If neither exists, the empty list is cached
        // and later calls do not ask the response again.
        if (null == extraKeys) {
            extraKeys = new ArrayList<>();
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                extraKeys.add(adData.getImageUrl());
            } else if (null != adData.getMultiPicUrls() && adData.getMultiPicUrls().size() > 0) {
                extraKeys.addAll(adData.getMultiPicUrls());
            }
        }
        // The cached list itself is returned, so a caller that modifies it changes what later
        // calls see.
        List<String> imageUrls = extraKeys;
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageUrls;
    }

    @Override
    public String getAdSource() {
        long lastTime = System.currentTimeMillis();
        // Picks the download label when isAvailable is true and the detail label otherwise,
        // resolved through the global config context rather than the constructor's context.
        int adSourceResId = isAvailable() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String adSource = AdConfigManager.getContext().getResources().getString(adSourceResId);
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSource;
    }

    @Override
    public boolean isAvailable() {
        long lastTime = System.currentTimeMillis();
        // Compares the response's action type against 2; getAdSource uses this result to choose
        // its label.
        boolean availiable = adData.getAdActionType() == 2;
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return availiable;
    }

    @Override
    public String getButtonText() {
        long lastTime = System.currentTimeMillis();
        // The response's brand name is used as the button text.
        String buttonText = adData.getBrandName();
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonText;
    }

    @Override
    public String getAdId() {
        long lastTime = System.currentTimeMillis();
        // Decoded from constant arrays, so the result does not depend on the response.
        String baidu = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144462899L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return baidu;
    }

    @Override
    public View getAdView() {
        long lastTime = System.currentTimeMillis();
        // Only video ads get a view. An empty video URL or a duration of zero or less returns
        // null; for example, duration 0 with a URL still yields null.
        if (TextUtils.isEmpty(adData.getVideoUrl()) || adData.getDuration() <= 0) {
            AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long spend = System.currentTimeMillis() - lastTime;
            if (spend > 1689144462899L) {
                System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // The player is configured with a 1 dp gray progress bar on black, bound to the response
        // and rendered only once; later calls return the same instance.
        if (null == nativeView) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adData);
            nativeView.render();
        }
        XNativeView view = nativeView;
        long spend2 = System.currentTimeMillis() - lastTime;
        if (spend2 > 1689144462899L) {
            System.out.println(spend2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }
}
