/*
 * Loads one Kuaishou feed ad and places its view into the banner container. loadAd builds a scene
 * for a single ad, sized to the container width when known, and defers the request through
 * runIfSdkReady. requestFeedAd hands the scene to the SDK load manager, whose callback either
 * stores the first ad and reports it loaded, or falls through to loadNext and a failure stat. The
 * interaction listener built on load forwards clicks, shows and dislikes to adListener. doShow
 * attaches that listener again and adds the view. getAdvertisersInformation reads a field of the
 * loaded ad by reflection, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 描述: 快手 feed广告
 */
public class KsFeedAdWorker extends KuaishouAdLoader {

    /**
     * Set only by a successful load callback. doShow checks it for null, but
     * getAdvertisersInformation dereferences it directly.
     */
    private KsFeedAd feedAd;
    /**
     * Kept as a field so doShow can attach the same listener again before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener ;

    public KsFeedAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsScene.Builder builder = createSceneBuilder();
        // Requests exactly one ad, and the load callback only ever uses the first element.
        builder.adNum(1);
        if (params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            // A width of 0, which an Android view reports before layout, is not passed on, so the
            // builder keeps its default width.
            if (width != 0) {
                builder.width(width);
            }
        }

        KsFeedAdWorker runObject = KsFeedAdWorker.this;
        // The request goes through runIfSdkReady, so it may run after loadAd returns. It uses the
        // builder as configured above.
        runIfSdkReady(() -> runObject.requestFeedAd(builder));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462326L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void requestFeedAd(KsScene.Builder builder) {
        long currentTimeMillis = System.currentTimeMillis();
        // The result arrives later in one of the two callbacks below, not as a return value of
        // this call.
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // On error, loading moves on to the next source first and then records the
                // failure, with the code and message joined into the stat text.
                loadNext();
                loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1689144462326L) {
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                long loadStartTime = System.currentTimeMillis();
                AppLog.logError(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element all go to the failure branch
                // below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    // The ad's media extra info is handed to setRequestParams before the listener
                    // is attached or success is reported.
                    setRequestParams(feedAd.getMediaExtraInfo());
                    // Video sound is turned off on every loaded ad.
                    feedAd.setVideoSoundEnable(false);
                    interactionListener =new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            // adListener may be null, so each forwarded event checks it first.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1689144462325L) {
                                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1689144462326L) {
                                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                // A dislike is reported to the listener as a close.
                                adListener.onAdClosed();
                            }
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1689144462326L) {
                                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1689144462326L) {
                                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1689144462326L) {
                                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    feedAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        // Loaded is reported only after the interaction listener is in place.
                        adListener.onAdLoaded();
                    }
                }else {
                    // Treated like onError: move to the next source, then record the failure.
                    loadNext();
                    loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long loadElapsed = System.currentTimeMillis() - loadStartTime;
                if (loadElapsed > 1689144462326L) {
                    System.out.println(loadElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462326L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462326L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, so callers treat this source as able to calculate ECPM.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // A feed view that already has a parent is skipped, because Android's addView rejects a
        // child that is already attached elsewhere. This keeps repeated doShow calls from adding
        // the view twice.
        if (feedAd != null && activity!=null &&feedAd.getFeedView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            // Attaches the listener again on every show, not only at load time.
            feedAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462326L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField searches only the runtime class of feedAd, not its superclasses. A
        // missing field throws NoSuchFieldException, which the throws Throwable clause passes to
        // the caller. A null feedAd fails here with a NullPointerException.
        Field field = feedAd.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdInfo.
        com.kwad.sdk.core.response.model.AdInfo info = (com.kwad.sdk.core.response.model.AdInfo)field.get(feedAd);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462326L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
