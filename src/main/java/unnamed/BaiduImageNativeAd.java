/*
 * Adapts one Baidu NativeResponse to the AbstractAdController contract. Getters read fields from
 * the held adData, and binding registers the caller's views with the SDK so that its click and
 * exposure callbacks reach dispatchClicked and dispatchShown. onBindView checks the superclass by
 * reflection; when the looked-up method is absent, it wraps the single view into a list and calls
 * onBindViews, which holds the only registration logic. getImageUrls fills extraKeys on its first
 * call and returns that same list afterwards. Several getters map to other response fields than
 * their names suggest: getAdType returns a logo resource id, and getButtonText returns the brand
 * name.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduImageNativeAd extends AbstractAdController<NativeResponse> {

    /**
     * Stores the response and listener in the superclass. Every getter calls adData without a null
     * check; only onBindViews guards against a null response.
     */
    public BaiduImageNativeAd(NativeResponse adData, IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    protected void onBindView(ViewGroup adLayout, View clickableView) {
        // Every method here records a start time and prints the elapsed time only when it exceeds
        // a fixed threshold; that check never changes the method's result.
        long startTime = System.currentTimeMillis();
        boolean hasListBinding = false;
        try {
            // getDeclaredMethod sees only methods declared directly on AbstractAdController, not
            // inherited ones. A match sets the flag; a miss throws NoSuchMethodException, which is
            // printed and leaves the flag false.
            AbstractAdController.class.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasListBinding = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // 父类未声明列表绑定方法时，才把单个视图包装成列表再绑定
        if (!hasListBinding) {
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> list = new ArrayList<>();
            // The list holds exactly this one view, so onBindViews uses it both for click
            // registration and, when adLayout is null, to find the container.
            list.add(clickableView);
            onBindViews(adLayout, list);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBindViews(ViewGroup adLayout, List<View> clickableViews) {
        long startTime = System.currentTimeMillis();
        // A null response, a null list or an empty list skips registration entirely, so this
        // binding produces no click or exposure callbacks.
        if (adData != null && clickableViews != null && clickableViews.size() > 0) {
            // With no container given, the first clickable view stands in: the view itself when it
            // is a ViewGroup, otherwise its parent. A plain view with no parent leaves adLayout
            // null, and it is still passed to the SDK.
            if (adLayout == null) {
                View clickableView = clickableViews.get(0);
                if (clickableView instanceof ViewGroup) {
                    adLayout = (ViewGroup) clickableView;
                } else if (clickableView.getParent() != null) {
                    adLayout = (ViewGroup) clickableView.getParent();
                } else {
                    adLayout = null;
                }
            }
            // An effectively final copy is needed because adLayout may be reassigned above, and
            // the anonymous listener below captures it for recordImpression.
            View finalAdLayout = adLayout;
            // The same list fills both view-list arguments, so each clickable view is passed to
            // the SDK in both roles.
            adData.registerViewForInteraction(adLayout, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADStatusChanged() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462899L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdClick() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only this callback forwards a click to the listener; onAdUnionClick and
                    // onADStatusChanged do nothing beyond the timing check.
                    dispatchClicked();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462899L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposureFailed(int errorCode) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462899L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();
                    AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // The impression is recorded against the container resolved at bind time,
                    // before listeners hear dispatchShown. onADExposureFailed dispatches nothing.
                    adData.recordImpression(finalAdLayout);
                    dispatchShown();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462899L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689144462899L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        // Returns a drawable resource id, the Baidu logo mipmap, rather than a type code.
        int logoResId = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logoResId;
    }

    @Override
    public String getPlacementId() {
        long startTime = System.currentTimeMillis();
        // Returns the logo URL supplied by the response.
        String logoUrl = adData.getBaiduLogoUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return logoUrl;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String title = adData.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String description = adData.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return description;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String iconUrl = adData.getIconUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // The list is built once. extraKeys stays non-null after the first call, so later calls
        // return the same list object, and changes a caller makes to it persist.
        if (extraKeys == null) {
            extraKeys = new ArrayList<>();
            // A single image URL wins, and the multi-picture list is used only when that URL is
            // empty. For example, image "a" with pictures [b, c] yields [a]. If neither is
            // present, the result is an empty list, not null.
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                extraKeys.add(adData.getImageUrl());
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                extraKeys.addAll(adData.getMultiPicUrls());
            }
        }
        List<String> imageUrls = extraKeys;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageUrls;
    }

    @Override
    public String getAdSource() {
        long startTime = System.currentTimeMillis();
        // Picks the label from isAvailable(): true selects baidu_ad_btn_ad_download, false selects
        // baidu_ad_btn_ad_detail. AdConfigManager must already hold a context.
        String buttonText = AdConfigManager.getContext().getResources().getString(isAvailable() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonText;
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        // True only when the response's action type equals 2; any other action type gives false.
        boolean isDownload = adData.getAdActionType() == 2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isDownload;
    }

    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        // The brand name is returned as the button text value.
        String brandName = adData.getBrandName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return brandName;
    }


    @Override
    public String getAdId() {
        long startTime = System.currentTimeMillis();
        // Returns a fixed ByteDecoder string that does not depend on the response.
        String adId = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adId;
    }

    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462900L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No view is supplied here; display relies on the views the caller binds through
        // onBindView or onBindViews.
        return null;
    }
}
