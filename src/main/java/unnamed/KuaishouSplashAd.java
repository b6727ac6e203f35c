/*
 * Loads a splash ad through the KsAdSDK load manager and, once it has loaded, attaches its view to
 * the banner container from the worker params. loadAd passes the request to runIfSdkReady. The
 * load callback stores the ad in splashScreenAd, which doShow and getAdvertisersInformation later
 * read, so both expect a successful load first. Load errors and null results go to loadNext plus a
 * failure stat, and display events are relayed to the ad listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class KuaishouSplashAd extends KuaishouAdLoader{
    /**
     * Set only by a non-null load callback and null until then.
     */
    private KsSplashScreenAd splashScreenAd;

    public KuaishouSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,  AdWorkerParams params,String AD_LOG_TAG) {
        super(context, adSource, positionConfigItem, adListener,params, AD_LOG_TAG);
    }

    private void getBidToken(){
        KsLoadManager loadManager= KsAdSDK.getLoadManager();
        // The outcome arrives asynchronously in this listener, not as a return value.
        loadManager.loadSplashScreenAd(createSceneBuilder().build(),new KsLoadManager.SplashScreenAdListener(){
            @Override
            public void onError(int i, String s) {
                AppLog.logError(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}) + i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The next source is tried before the failure is recorded.
                loadNext();
                loadFailStat(i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd nativeAd) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + nativeAd);
                // A null ad is handled like an error, and onAdLoaded is not fired.
                if (nativeAd == null) {
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}) );
                } else {
                    splashScreenAd = nativeAd;
                    // The request params are set from the media extra info before the listener
                    // hears that the ad loaded.
                    setRequestParams(splashScreenAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();

                    }
                }
            }
        });
    }

    @Override
    protected void loadAd() {
        runIfSdkReady(this::getBidToken);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // If there is no loaded ad, no params or no container, showing is skipped silently and no
        // show-failure event is sent.
        if (splashScreenAd != null&&params!=null&& params.getBannerContainer()!=null) {
            showSplashView(activity, params.getBannerContainer());
        }
    }

    private void showSplashView(Activity activity,ViewGroup container){
        // The SDK builds the view and reports its lifecycle here, and each event is mapped onto
        // the ad listener.
        View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onAdShowError(int i, String s) {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + i + ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                showFailStat(i + " " + s);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            // A natural end and a skip both report onAdClosed, so the listener cannot tell them
            // apart.
            @Override
            public void onAdShowEnd() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) {
                    adListener.onAdClosed();

                }
            }

            @Override
            public void onAdShowStart() {
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();

                }
            }

            @Override
            public void onSkippedAd() {
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();

                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }
            @Override
            public void onDownloadTipsDialogDismiss() {
            }
            @Override
            public void onDownloadTipsDialogCancel() {
            }

        });
        // A null view is not added and triggers no callback.
        if (view != null) {
            container.addView(view);
        }
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private template field by reflection and returns the first AdInfo, or null when
        // the template is null or its list is empty. Reflection and cast failures propagate as a
        // Throwable.
        Class splashScreenAdClass = splashScreenAd.getClass();
        Field field = splashScreenAdClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashScreenAd);
        com.kwad.sdk.core.response.model.AdInfo adInfo = null;
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }
}
