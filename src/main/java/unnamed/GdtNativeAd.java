/*
 * Wraps a GDT unified native ad data object as an ad controller, binding it into a host view
 * hierarchy and exposing its text, image URLs and a media view. Binding finds or creates a
 * NativeAdContainer, hands the clickable views to the SDK, then routes exposure and click events
 * to the superclass dispatchers and SDK errors to the statistics manager. For a video ad,
 * getAdView must be called before binding, because onBindViews binds media only when mediaView is
 * already set. Image URLs are built once and cached in extraKeys.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.statistics.StatisticsManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAd extends AbstractAdController<NativeUnifiedADData> {

    /**
     * Used as both width and height of the placeholder click view added inside a newly created
     * container.
     */
    private static final int containerPaddingPx = DensityUtil.dpToPx(15.0F);
    private final String placementId;
    private final String adSlotId;
    private final String sceneId;

    // 视频相关设置
    private MediaView mediaView;
    /**
     * May be null; onBindViews replaces it with a default VideoOption when media is bound.
     */
    private VideoOption videoOption;

    public GdtNativeAd(NativeUnifiedADData adData, VideoOption videoOption,
                       String placementId, String adSlotId, String sceneId,IAdListener adListener) {
        super(adData, adListener);
        this.placementId = placementId;
        this.adSlotId = adSlotId;
        this.sceneId = sceneId;
        this.videoOption = videoOption;
    }
    /**
     * Passes a null VideoOption, so the default one is built at bind time.
     */
    public GdtNativeAd(NativeUnifiedADData adData,
                       String placementId,String adSlotId, String sceneId,IAdListener adListener) {
        this(adData,null,placementId,adSlotId,sceneId,adListener);
    }

    @Override
    protected void onBindView(ViewGroup container, View realClickView) {
        // Fall back to the list-based binding when the superclass does not declare the looked-up method
        boolean hasBindViews = true;
        // Looks up a method on the superclass with ViewGroup and List parameters; only when the
        // lookup fails is the single view wrapped in a list and bound here, otherwise this method
        // binds nothing.
        try {
            AbstractAdController.class.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasBindViews = false;
        }
        if(!hasBindViews){
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(realClickView);
            onBindViews( container, clickableViews);
        }
    }


    @Override
    protected void onBindViews(ViewGroup mAdContainer, List<View> clickableViews) {

        // Returns with nothing bound and no listeners registered if either argument is null.
        if(mAdContainer==null||clickableViews==null){
            return;
        }
        Context mContext = mAdContainer.getContext();

        // An enclosing container is reused as is; otherwise one is created below.
        NativeAdContainer nativeAdContainer = findNativeAdContainer(mAdContainer);

        List<View> boundViews;
        if( nativeAdContainer == null){
            // No container in the hierarchy: add one and forward clicks to a small placeholder view inside it
            nativeAdContainer = new NativeAdContainer(mContext);
            // The -1 values are MATCH_PARENT, so the new container fills the host view.
            mAdContainer.addView(nativeAdContainer, -1, -1);
            View posView = new View(mContext);
            boundViews = new ArrayList<>();
            boundViews.add(posView);
            nativeAdContainer.addView(posView, containerPaddingPx ,containerPaddingPx);
            // Only the first clickable view gets the forwarding listener; the list must hold at
            // least one element or get(0) throws.
            View realClickView = clickableViews.get(0);
            final View finalPosView = posView;
            // A tap on the real view clicks the placeholder that the SDK has bound, then reports
            // the real view to Sensors click tracking.
            realClickView.setOnClickListener((v) -> {
                performClickAndTrack(finalPosView, v);
            });
        } else {
            boundViews = clickableViews;
        }

        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + clickableViews.size());
        // The SDK receives either the placeholder alone or the caller's list, depending on which
        // branch ran.
        adData.bindAdToView(mContext, nativeAdContainer,null, boundViews);

        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                dispatchShown();
            }

            @Override
            public void onADClicked() {
                dispatchClicked();
            }

            @Override
            public void onADError(AdError adError) {
                // Joins the SDK error code and message, with a decoded separator between them, for
                // the error report.
                String extra = adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg();
                StatisticsManager.getInstance(AdConfigManager.getContext())
                        .reportAdError(1, placementId,adSlotId,sceneId,extra);

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // 视频
        if(mediaView!=null){
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            // Every media callback is empty, so video events are not forwarded to the ad listener.
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
    }

    private static void performClickAndTrack(View clickView, View realClickView) {
        clickView.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(realClickView);
    }

    /**
     * Checks up to six ancestors: i=0 tests the direct parent, i=1 the grandparent, and so on to
     * i=5; the walk stops early when a null parent is reached, and the container itself is never
     * tested.
     */
    private NativeAdContainer findNativeAdContainer(ViewGroup mAdContainer) {
        ViewParent parent = mAdContainer.getParent();
        // Look for an enclosing NativeAdContainer a few levels up
        for (int i = 0; i <= 5; i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            }
            if (parent == null) {
                break;
            }
            parent = parent.getParent();
        }

        return null;
    }


    @Override
    public void loadAd() {
        // Releases the current ad data if present; any exception from destroy is swallowed.
        if(adData!=null){
            try{
                adData.destroy();
            }catch (Exception e){
                // ignored
            }
        }
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Prefers the app name from the MIIT info when it is present and non-empty, otherwise
        // falls back to the ad title.
        if (adData.getAppMiitInfo() != null && !TextUtils.isEmpty(adData.getAppMiitInfo().getAppName())) {
            return adData.getAppMiitInfo().getAppName();
        } else {
            return adData.getTitle();
        }
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // 多图返回
        if (this.extraKeys == null) {
            this.extraKeys = new ArrayList<>();
            List<String> imgList = this.adData.getImgList();
            // A null or empty image list falls back to the single image URL, which is added even
            // if it is null.
            if(imgList!=null&&!imgList.isEmpty()){
                this.extraKeys.addAll(imgList);
            }else {
                this.extraKeys.add(adData.getImgUrl());
            }
        }
        return this.extraKeys;
    }

    @Override
    public String getAdSource() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isAvailable() {
        return adData.isAppAd();
    }

    @Override
    public String getButtonText() {
        return adData.getTitle();
    }

    @Override
    public String getAdId() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }


    @Override
    public View getAdView() {
        // pattern type 2: video ad
        if (adData.getAdPatternType() == 2) {
            // Created once with the context from AdConfigManager and then reused; setting it here
            // is what lets a later onBindViews bind the video.
            if (mediaView == null) {
                mediaView = new MediaView(AdConfigManager.getContext());
            }
            return mediaView;
        } else {
            return null;
        }
    }
}
