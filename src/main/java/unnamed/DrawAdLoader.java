/*
 * Loads one draw-style video ad through the ad SDK's load manager and places its view in the
 * banner container given in the worker params. loadAd passes getBidToken to runIfSdkReady, and
 * getBidToken starts an asynchronous request. Its callback either keeps the first ad, wires an
 * interaction listener that forwards click and show events to adListener, and reports onAdLoaded,
 * or it moves on with loadNext and records the failure. doShow and getAdvertisersInformation read
 * the drawAd and interactionListener fields that the successful callback sets, so they only have
 * an ad to work with after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdLoader extends KuaishouAdLoader {
    /**
     * Built in the load callback and kept so doShow can attach it again before showing; stays null
     * until a load succeeds.
     */
    private KsDrawAd.AdInteractionListener interactionListener;
    /**
     * First ad from the most recent successful load; while it is null, doShow adds nothing to the
     * container.
     */
    private KsDrawAd drawAd;

    public DrawAdLoader(Context context, AdSource splashloader, PositionConfigBean.PositionConfigItem
            mPositionConfigItem, IAdListener baiduAdWorker, AdWorkerParams params, String spareBidKey) {
        super(context, splashloader, mPositionConfigItem, baiduAdWorker, params, spareBidKey);
    }

    /**
     * Returns as soon as the request is queued, so no ad is stored yet when it returns. The scene
     * comes from createSceneBuilder, and the result arrives later in exactly one of the two
     * callbacks below.
     */
    private void getBidToken() {
        final long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                final long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                // loadNext runs before loadFailStat, so the next source is already requested when
                // the failure is recorded. The failure text is the error code followed by the
                // message.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                final long time = System.currentTimeMillis() - startTime;
                if (time > 1689144462327L) {
                    System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                final long startTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));

                // Only the first ad is used. A null list, an empty list or a null first element
                // all take the else branch, which is handled like a load error: loadNext, then a
                // failure record.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {

                    drawAd = adList.get(0);
                    // The ad's media extra info reaches setRequestParams before the listener is
                    // attached and before onAdLoaded fires, so the params are already set when
                    // listeners learn of the load.
                    setRequestParams(drawAd.getMediaExtraInfo());

                    // The five video playback callbacks only log, while onAdClicked and onAdShow
                    // are also forwarded to adListener when it is set.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            final long startTime = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            final long time = System.currentTimeMillis() - startTime;
                            if (time > 1689144462327L) {
                                System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    // The listener is attached here right after loading, and doShow attaches the
                    // same instance again just before the view is added.
                    drawAd.setAdInteractionListener(interactionListener);
                    // With no adListener set, the ad is still kept for doShow, but nobody is told
                    // that it loaded.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                final long time = System.currentTimeMillis() - startTime;
                if (time > 1689144462327L) {
                    System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1689144462327L) {
            System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        final long startTime = System.currentTimeMillis();
        // getBidToken is not called directly here; it is wrapped in a lambda and handed to
        // runIfSdkReady.
        runIfSdkReady(()->{getBidToken();});
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1689144462327L) {
            System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        final long startTime = System.currentTimeMillis();
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1689144462327L) {
            System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    return true;
}

    @Override
    protected void doShow(Activity activity) {
        final long startTime = System.currentTimeMillis();
        // All five conditions must hold, otherwise nothing is shown. The parent check skips a view
        // that already sits in a parent, because Android's ViewGroup.addView rejects a child that
        // already has one, so a repeated doShow does not add the view twice.
        if(drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            // The listener is attached again before the view is added, so the click and show
            // callbacks are in place when the view appears.
            drawAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(drawAd.getDrawView(activity));
        }
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1689144462327L) {
            System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        final long startTime = System.currentTimeMillis();
        // Reads the SDK's internal ad template through reflection
        Field field = drawAd.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // getDeclaredField can return a non-public field, and setAccessible is what lets field.get
        // read its value.
        field.setAccessible(true);
        AdTemplate mAdTemplat = (AdTemplate) field.get(drawAd);
        com.kwad.sdk.core.response.model.AdInfo adInfo = null;
        if (mAdTemplat != null) {
            // A template with a non-null but empty adInfoList leaves adInfo null. With three
            // entries, only index 0 is returned.
            if(mAdTemplat.adInfoList.size()>0){
                adInfo = mAdTemplat.adInfoList.get(0);
            }
        }
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1689144462327L) {
            System.out.println(time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    return adInfo;
}




}
