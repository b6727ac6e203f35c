/*
 * Adapts an interstitial ad from the ad SDK to the shared loader flow in the superclass. loadAd
 * defers to runIfSdkReady, and getBidToken then requests ads for a scene built from
 * createSceneBuilder. On success it keeps the first ad, passes its media extra info to
 * setRequestParams, attaches a listener that forwards clicks, shows, skips and dismissal to
 * adListener, and reports onAdLoaded. Errors and empty results call loadNext and record a failure,
 * and doShow does nothing until a load has stored an ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdSource extends KuaishouAdLoader {

    /**
     * Set only by a successful load, to the first ad of the returned list; read by doShow and
     * getAdvertisersInformation.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built in the same load callback as interstitialAd, and attached to the ad again by doShow
     * before each show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdSource(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionType) {
        super(context, source, positionConfigItem, listener, adWorkerParams, positionType);
    }

    @Override
    protected void loadAd() {
        // getBidToken is handed to runIfSdkReady instead of being called directly; it is the
        // method that issues the load request.
        runIfSdkReady(this::getBidToken);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    private void getBidToken() {
        KsScene kilingScene = createSceneBuilder().build();
        KsAdSDK.getLoadManager().loadInterstitialAd(kilingScene, new KsLoadManager.InterstitialAdListener() {


            @Override
            public void onError(int code, String msg) {
                // The error is logged, loadNext hands the request on, and then the code and
                // message joined together are recorded as the failure reason.
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + code + ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + msg);

                loadNext();

                loadFailStat(code + ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + msg);

            }


            @Override
            public void onRequestResult(int adNumber) {

                // Only logs how many ads the request returned; the ads themselves arrive in
                // onInterstitialAdLoad.
                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + adNumber);

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {

                AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + adList);

                // A null or empty list is handled like an error: the next source is tried, a
                // failure is recorded, and neither the ad nor the listener is stored.
                if (adList == null || adList.size() == 0) {

                    loadNext();

                    loadFailStat(ByteDecoder.decode(new byte[]{},
                            new byte[]{}));

                    return;
                }

                // Only the first ad is kept, so for a list of three the second and third are
                // dropped.
                interstitialAd = adList.get(0);
                setRequestParams(interstitialAd.getMediaExtraInfo());


                interactionListener = new KsInterstitialAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    // Only logged; the close reaches adListener through onPageDismiss instead.
                    @Override
                    public void onAdClosed() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));

                    }

                    @Override
                    public void onPageDismiss() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));

                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    // Playback errors are logged with their code and extra value but are not
                    // forwarded to adListener.
                    @Override
                    public void onVideoPlayError(int code, int extra) {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}) + code + ByteDecoder.decode(new byte[]{},
                                new byte[]{}) + extra);

                    }

                    @Override
                    public void onVideoPlayEnd() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }

                    @Override
                    public void onVideoPlayStart() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));

                    }

                    @Override
                    public void onSkippedAd() {

                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }


                    }
                };
                // Attached as soon as the ad is stored; doShow attaches the same listener again
                // before showing.
                interstitialAd.setAdInteractionListener(interactionListener);


                // 广告加载完成回调
                if (adListener != null) {
                    // Runs only after interstitialAd and interactionListener are both set, so a
                    // doShow call made after this point finds both.
                    adListener.onAdLoaded();
                }

            }
        });

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Reads a non-public field of the ad object by reflection to reach its AdTemplate; if the
        // field does not exist, getDeclaredField throws and the exception passes to the caller
        // through the throws clause.
        Field fieldAdTemplate = interstitialAd.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{},
                new byte[]{}));
        fieldAdTemplate.setAccessible(true);

        AdTemplate adTemplate = (AdTemplate) fieldAdTemplate.get(interstitialAd);
        com.kwad.sdk.core.response.model.AdInfo adInfo = null;
        // Yields the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;

    }

    @Override
    protected void doShow(Activity activity) {

        // Returns without showing when no ad has loaded yet or no Activity is given.
        if (interstitialAd == null || activity == null) {
            return;
        }

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(interactionListener);

        // mutedConfig 0 keeps the config's default sound setting; 1 turns video sound off; any
        // other value, such as 2, turns it on.
        if (mutedConfig != 0) {
            config.setVideoSoundEnable(!(mutedConfig == 1));
        }

        interstitialAd.showInterstitialAd(activity, config);

    }
}
