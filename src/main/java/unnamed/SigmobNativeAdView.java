/*
 * Adapts one WindNativeAdData to AbstractAdController: it supplies the ad's text fields and a
 * MediaViewLayout as the ad view, and routes the SDK's interaction callbacks into the controller.
 * prepareView must run first. It creates mediaViewLayout and, from the ad's pattern type, decides
 * whether creatives go into an ImageView or whether video goes into the media container.
 * onBindViews then registers the root and click views with the SDK and binds images or video
 * according to that choice. Clicks and exposures go to dispatchClicked and dispatchShown. Show
 * errors go straight to the listener, and the video and detail-page callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.view.media.MediaViewLayout;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAdView extends AbstractAdController<WindNativeAdData> {

    /**
     * Created by prepareView; until then getAdView returns null and video binding in onBindViews
     * has no container.
     */
    private MediaViewLayout mediaViewLayout;
    /**
     * Set true only for pattern type 1 and false for types 2 and 3; any other type leaves the
     * default false.
     */
    private boolean videoMode;
    /**
     * Holds the single ImageView made for pattern types 2 and 3; it stays null for other types, so
     * onBindViews then skips image binding.
     */
    private List<ImageView> imageViews;

    public SigmobNativeAdView(WindNativeAdData adData,IAdListener listener){
        super(adData,listener);
    }


    @Override
    protected void onBindViews(ViewGroup rootView, List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // Registers rootView and clickViews with the SDK; clickViews is passed for two arguments
        // and null for the fourth. The anonymous listener turns SDK events into controller
        // dispatches.
        adData.bindViewForInteraction(rootView,clickViews,clickViews,null, new NativeADEventListener() {
            @Override
            public void onAdClicked() {
                long startTime = System.currentTimeMillis();
                dispatchClicked();
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdExposed() {
                long startTime = System.currentTimeMillis();
                dispatchShown();
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                long startTime = System.currentTimeMillis();
                // A null listener drops the error. An IAdListener2 receives an ErrorInfo built
                // from the SDK error's code and message, while a plain IAdListener is only told
                // that showing failed, without details.
                if(listener!=null){
                    if(listener instanceof IAdListener2){
                        ((IAdListener2)listener).onAdShowFailed(new ErrorInfo(windAdError.getErrorCode(),windAdError.getMessage()));
                    }else{
                        listener.onAdShowFailed();
                    }
                }
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDetailShow() {
                // Detail-page show and dismiss events are received but trigger nothing.
                long startTime = System.currentTimeMillis();
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDetailDismiss() {
                long startTime = System.currentTimeMillis();
                long max = System.currentTimeMillis() - startTime;
                if (max > 1689144463176L) {
                    System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Image binding happens only when prepareView chose image mode and created the ImageView
        // list.
        if(imageViews != null){
            adData.bindImageViews(imageViews,0);
        }
        if(videoMode){
            // Video binding needs prepareView to have created mediaViewLayout; the media
            // listener's callbacks below take no action.
            adData.bindMediaView(mediaViewLayout.getMediaContainer(), new WindNativeAdData.NativeADMediaListener() {

                @Override
                public void onVideoLoad() {
                    long startTime = System.currentTimeMillis();
                    long max = System.currentTimeMillis() - startTime;
                    if (max > 1689144463176L) {
                        System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    long startTime = System.currentTimeMillis();
                    long max = System.currentTimeMillis() - startTime;
                    if (max > 1689144463176L) {
                        System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoStart() {
                    long startTime = System.currentTimeMillis();
                    long max = System.currentTimeMillis() - startTime;
                    if (max > 1689144463176L) {
                        System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long startTime = System.currentTimeMillis();
                    long max = System.currentTimeMillis() - startTime;
                    if (max > 1689144463176L) {
                        System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long startTime = System.currentTimeMillis();
                    long max = System.currentTimeMillis() - startTime;
                    if (max > 1689144463176L) {
                        System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long startTime = System.currentTimeMillis();
                    long max = System.currentTimeMillis() - startTime;
                    if (max > 1689144463176L) {
                        System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void prepareView(Activity activity){
        long startTime = System.currentTimeMillis();
        mediaViewLayout = new MediaViewLayout(activity);
        // Full width and height sized to content; gravity 17 equals Gravity.CENTER, so the layout
        // is centred in a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        mediaViewLayout.setLayoutParams(layoutParams);
        // A pattern type other than 1, 2 or 3 leaves imageViews null and videoMode false, so
        // onBindViews binds neither images nor video.
        int adPatternType = adData.getAdPatternType();
        // patterns 2 and 3 are shown through an ImageView, pattern 1 through the media view
        if(adPatternType== 3 || adPatternType == 2){
            ImageView imageView = new ImageView(activity);
            imageViews = new ArrayList<>();
            imageViews.add(imageView);
            // The ImageView is added to the media container with -1 (MATCH_PARENT) width and -2
            // (WRAP_CONTENT) height.
            mediaViewLayout.getMediaContainer().addView(imageView,-1,-2);
            videoMode = false;
            AppLog.logDebug(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }else if(adPatternType == 1){
            videoMode = true;
            AppLog.logDebug(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Releases the held ad data and ignores any exception from destroy; this method starts no
        // new load, and adData keeps its reference.
        if(adData != null){
            try{
                adData.destroy();
            }catch (Exception e){
            }
        }
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        // Returns the drawable resource id of the Sigmob ad tag image, not a numeric type code.
        int adTypeLogo = R.drawable.sceneadsdk_module_sigmob_ad_tag;
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adTypeLogo;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        // getTitle, getDescription and getIconUrl read straight from adData, which must not be
        // null.
        String title = adData.getTitle();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String desc = adData.getDesc();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String iconUrl = adData.getIconUrl();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No image URLs are exposed, so callers have to handle a null list.
        return null;
    }

    @Override
    public String getAdSource() {
        long startTime = System.currentTimeMillis();
        // The SDK's call-to-action text is what this method returns as the ad source.
        String ctaText = adData.getCTAText();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ctaText;
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        // The button text is the ad title, the same value getTitle returns; the CTA text is
        // returned by getAdSource instead.
        String title = adData.getTitle();
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getAdId() {
        long startTime = System.currentTimeMillis();
        // The id is a fixed decoded string that does not depend on adData.
        String adId = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adId;
    }

    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        // The view handed to the renderer is the media layout built in prepareView, or null if
        // prepareView has not run.
        MediaViewLayout adView = mediaViewLayout;
        long max = System.currentTimeMillis() - startTime;
        if (max > 1689144463177L) {
            System.out.println(max + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adView;
    }
}
