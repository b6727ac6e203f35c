/*
 * Adapts a RecyclerAdData item to AbstractAdController. The getters forward title, description,
 * icon and image URLs from the wrapped data, and onBindViews attaches the caller's views so that
 * clicks reach dispatchClicked. The activity given to setActivity is handed to the SDK when
 * binding, so it is null there unless set first. Video-pattern ads also get a media view bound to
 * the container.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.bingomobicore.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdWrapper extends AbstractAdController<RecyclerAdData> {


    /**
     * Set only through setActivity and passed to bindAdToView in onBindViews.
     */
    private Activity activity;

    public RecyclerAdWrapper(RecyclerAdData data, IAdListener listener) {
        super(data, listener);
    }

    @Override
    public String getAdSource() {
        String source;
        if(adData.getInteractionType() ==1){
            source = "";
        }else{
            source = "";
        }
        return source;
    }

    @Override
    public void loadAd() {
     if(adData != null ){
         try {
             adData.destroy();
         } catch (Exception e) {
         }
     }
    }
    /**
     * Interaction type 1 is the only case reported as available.
     */
    @Override
    public boolean isAvailable() {
        return adData.getInteractionType()==1;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onBindViews(ViewGroup containerView, List<View> clickViews) {
        if(adData != null){

            // Binding happens only with a non-null, non-empty click list; otherwise the method
            // does nothing.
            if(clickViews!= null && clickViews.size() >0){
                // Without a container, fall back to the first view or its parent
                if(containerView == null){
                    View view = clickViews.get(0);
                    if(view instanceof ViewGroup){
                        containerView =   (ViewGroup)view;
                    }else {
                        // A detached non-group view leaves no container, so null is passed on
                        // below.
                        if(view.getParent()==null){
                            containerView = null;
                        }else {
                            containerView =   (ViewGroup)view.getParent();
                        }
                    }
                }
                // A copy is handed to the SDK, so the caller's list object is not the one bound.
                List<View> clickableView = new ArrayList<>(clickViews);
                // The SDK receives the container's parent, not the container itself, and each
                // click is forwarded to dispatchClicked.
                adData.bindAdToView(activity, containerView == null ? null : (ViewGroup) containerView.getParent(), clickableView, new RecylcerAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        dispatchClicked();
                    }
                });
                // Pattern type 2 also binds the media view to the container itself; the media
                // callbacks are left empty.
                if(adData.getAdPatternType()==2){
                    adData.bindMediaView(containerView, new RecyclerAdMediaListener() {
                        @Override
                        public void onVideoLoaded() {

                        }

                        @Override
                        public void onVideoError() {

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
                    });
                }
            }
        }
    }

    @Override
    public int getAdType() {
        // Returns a mipmap resource id rather than a type constant.
        return R.mipmap.sceneadsdk_module_bingomobi_ad_tag;
    }

    @Override
    public String getAdId() {
        return "bingomobi";
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        return adData.getContent();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getButtonText() {
        // The button text is taken from the data's getFrom value.
        return adData.getFrom();
    }
    @Override
    public View getAdView() {
        // Supplies no ready-made view; the ad is shown by binding caller views in onBindViews.
        return null;
    }
    @Override
    public List<String> getImageUrls() {
        // Builds the list once from the first image URL and caches it in extraKeys. It requires
        // getImgUrls to hold at least one entry, otherwise index 0 throws
        // ArrayIndexOutOfBoundsException.
        if(extraKeys == null) {
            extraKeys = new ArrayList<>();
            String url = adData.getImgUrls()[0];
            extraKeys.add(url);

        }
        return extraKeys;
    }


}
