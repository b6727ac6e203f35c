/*
 * Adapts a native ad object from the ad SDK to AbstractAdController. The getters read text, image
 * and video fields straight from adData, and binding registers the click views with the SDK so
 * that its click and show callbacks reach dispatchClicked and dispatchShown. onBindView first
 * checks by reflection whether AbstractAdController itself declares a binding method taking a
 * ViewGroup and a List, and falls back to onBindViews only when it does not. Every method records
 * a start time and prints the elapsed milliseconds, with a decoded string, only when that exceeds
 * a fixed constant; the printing changes no result.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdView extends AbstractAdController<KsNativeAd> {

    public KsNativeAdView(KsNativeAd ad, IAdListener listener) {
        super(ad, listener);
    }

    @Override
    protected void onBindView(final ViewGroup adContainer, View clickView) {

        long startTs = System.currentTimeMillis();

        boolean canDoBatch = false;
        try {
            // getDeclaredMethod looks only at methods declared on AbstractAdController itself, not
            // at inherited ones. A hit only sets the flag, and nothing here calls the method that
            // was found.
            AbstractAdController.class.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            canDoBatch =true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // 父类中找不到该方法时，把单个点击视图包装成列表后注册
        if(!canDoBatch) {
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));

            // Wrapping the view keeps a single binding path. The lone view becomes the only click
            // view and, when adContainer is null, the source from which onBindViews derives a
            // container.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            onBindViews(adContainer, clickViews);
        }

        // This is the same timing check used in every method here: the print runs only when the
        // elapsed time is over the constant.
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBindViews(ViewGroup adContainer, List<View> clickViews) {

        long startTs = System.currentTimeMillis();

        // Nothing is registered when there is no ad data or the click list is null or empty, so
        // the first element read below always exists.
        if (adData != null && clickViews != null && clickViews.size() > 0) {
            // A missing container is derived from the first click view: the view itself if it is a
            // ViewGroup, otherwise its parent cast to ViewGroup, otherwise null, which is then
            // passed to the SDK as is.
            if(adContainer == null) {
                View adContainerView = clickViews.get(0);
                if (adContainerView instanceof ViewGroup) {
                    adContainer = (ViewGroup) adContainerView;
                } else if (adContainerView.getParent() != null) {
                    adContainer = (ViewGroup) adContainerView.getParent();
                } else {
                    adContainer = null;
                }
            }
            // Only the click and show callbacks are forwarded to this controller. The
            // download-dialog hooks do no work beyond timing.
            adData.registerViewForInteraction(adContainer, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd nativeAd) {
                    long startTs = System.currentTimeMillis();
                    dispatchClicked();
                    long elapsed = System.currentTimeMillis() - startTs;
                    if (elapsed > 1689144462318L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdShow(KsNativeAd nativeAd) {
                    long startTs = System.currentTimeMillis();
                    dispatchShown();
                    long elapsed = System.currentTimeMillis() - startTs;
                    if (elapsed > 1689144462318L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                    long startTs = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTs;
                    if (elapsed > 1689144462318L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Always returns false and never uses clickListener.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    long startTs = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTs;
                    if (elapsed > 1689144462318L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long startTs = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTs;
                    if (elapsed > 1689144462318L) {
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }

        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {

        // No loading is done here; the ad object already arrives through the constructor.
        long startTs = System.currentTimeMillis();

        //nothing
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long startTs = System.currentTimeMillis();
        // Returns a drawable resource id for the ad tag image, not a numeric type code.
        int kuaishow_ks_ad_tag = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return kuaishow_ks_ad_tag;
    }

    @Override
    public String getTitle() {

        long startTs = System.currentTimeMillis();
        // The title shown is the advertised app's name taken from adData.
        String appName = adData.getAppName();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appName;
    }

    @Override
    public String getDescription() {
        long startTs = System.currentTimeMillis();
        String adDescription = adData.getAdDescription();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adDescription;
    }

    @Override
    public String getIconUrl() {

        long startTs = System.currentTimeMillis();
        String url = adData.getAppIconUrl();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    @Override
    public List<String> getImageUrls() {

        long startTs = System.currentTimeMillis();
        // The URL list is built once and cached in extraKeys. Later calls return the same list
        // even if adData's images change, and a null image list gives an empty list.
        if (extraKeys == null) {
            extraKeys = new ArrayList<>();
            List<KsImage> ksImages = adData.getImageList();
            if (ksImages != null) {
                for (KsImage ksImage : ksImages) {
                    extraKeys.add(ksImage.getImageUrl());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraKeys;
    }

    @Override
    public String getAdSource() {
        long startTs = System.currentTimeMillis();
        String adSource = adData.getActionDescription();
        // An empty or null action description falls back to a fixed decoded string.
        if(TextUtils.isEmpty(adSource)) {
            adSource = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSource;
    }

    @Override
    public boolean isAvailable() {
        long startTs = System.currentTimeMillis();
        // The ad counts as available only when the interaction type equals 1; any other value
        // yields false.
        boolean res = adData.getInteractionType() == 1;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    @Override
    public String getButtonText() {
        long startTs = System.currentTimeMillis();
        // The button text comes from adData's getAdSource, while this class's own getAdSource
        // reads the action description.
        String res = adData.getAdSource();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    @Override
    public String getAdId() {
        long startTs = System.currentTimeMillis();
        // The id is a decoded string and is not taken from adData.
        String res = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    @Override
    public View getAdView() {

        long startTs = System.currentTimeMillis();

        // Video plays with sound disabled. The view is created with the context from
        // AdConfigManager, not with the container's context.
        KSAdVideoPlayConfigImpl adVideoPlayConfig = new KSAdVideoPlayConfigImpl();
        adVideoPlayConfig.setVideoSoundEnable(false);
        View videoView = adData.getVideoView(AdConfigManager.getContext(),adVideoPlayConfig);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return videoView;
    }

    public KsNativeAd notifyClosed() {
        long startTs = System.currentTimeMillis();
        // Only hands back the wrapped ad. The field is not cleared and no listener is notified.
        KsNativeAd ad = this.adData;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1689144462318L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ad;
    }
}
