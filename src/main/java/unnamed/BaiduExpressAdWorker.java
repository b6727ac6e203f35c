/*
 * Loads one Baidu express feed ad for a position, reports the outcome to the shared ad pipeline
 * and places the ad view in the banner container on show. The constructor binds a
 * BaiduNativeManager to positionId, loadAfterInit issues the request, and the SDK callbacks then
 * store the first returned ExpressResponse, set the bidding price, attach interaction callbacks
 * and render it. A load counts as successful only when rendering succeeds, while an empty result,
 * a request failure, no fill or a render failure each record the error and hand over to the next
 * source through loadNext. The stored expressResponse is the state shared by doShow,
 * biddingECPMLoss and getRawAdObject, so those only act on an ad after a load has delivered one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * Baidu feed adWorker
 */
public class BaiduExpressAdWorker extends EcpmAdLoader {
    /**
     * Style type that doShow compares with getStyleType(); on a match the view gets three quarters
     * of the screen width instead of the full container width.
     */
    private static final int FEED_STYLE_TYPE = 41;
    /**
     * Created once in the constructor for this worker's positionId, so every load of this worker
     * goes through the same manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list; each later successful delivery
     * replaces it. doShow, biddingECPMLoss and onAdExposed check it for null before using it.
     */
    private ExpressResponse expressResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        // The start time lets the finally block measure this call's elapsed milliseconds, whether
        // it returns normally or throws.
        long invokeStart = System.currentTimeMillis();
        try {
            return super.isSupportCalculateECPM();
        } finally {
            // Elapsed time of the call; it is printed only when it exceeds the fixed limit. Every
            // method and callback below repeats this same measure-and-compare pattern around its
            // body.
            long invokeEnd = System.currentTimeMillis() - invokeStart;
            if (invokeEnd > 1689144462910L)
                System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
        }
    }

    public BaiduExpressAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                IAdListener adListener, AdWorkerParams params, String tag) {
        super(ctx, adSource, item, adListener, params, tag);
        // positionId is read from the superclass, which the super(...) call has already set up
        // before this line runs.
        nativeManager = new BaiduNativeManager(ctx, positionId);
    }

    /**
     * Requests an express ad from Baidu and wires up its callbacks.
     */
    @Override
    protected void loadAfterInit() {
        long invokeStart = System.currentTimeMillis();
        try {
            // Request parameters come from the base class and are rebuilt for each load, so
            // changes made there apply to the next request.
            RequestParameters requestParameters = buildBaiduRequestParams().build();
            // The app sid is set from the AdConfigManager singleton on every load, just before the
            // request is issued.
            nativeManager.setAppSid(AdConfigManager.getInstance().getAppSid());
            // loadExpressAd returns without waiting; everything after this point happens in the
            // listener callbacks, which call back into loadFailStat, loadNext and adListener.
            nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onLpClosed() {
                    long invokeStart = System.currentTimeMillis();
                    try {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));
                    } finally {
                        long invokeEnd = System.currentTimeMillis() - invokeStart;
                        if (invokeEnd > 1689144462910L)
                            System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    }
                }

                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    long invokeStart = System.currentTimeMillis();
                    try {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        // A null or empty list is handled as a failed load. The early return
                        // avoids list.get(0) on an empty list and leaves any earlier
                        // expressResponse unchanged.
                        if (null == list || 0 == list.size()) {
                            loadFailStat(ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            loadNext();
                            return;
                        }

                        // Only the first response is used, so a list of three responses keeps
                        // index 0 and ignores the other two.
                        expressResponse = list.get(0);
                        // The price is recorded only in bidding mode; parsePrice turns the SDK's
                        // ECPM level into the value the base class compares against other sources.
                        if (isBidding()) {
                            setCurADSourceEcpmPrice(parsePrice(expressResponse.getECPMLevel()));
                        }
                        // The interaction listener is attached before render() so the render
                        // success or failure callbacks reach it.
                        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdUnionClick() {
                                // The union click callback only logs; it does not notify
                                // adListener, unlike onAdClick below.
                                long invokeStart = System.currentTimeMillis();
                                try {
                                    AppLog.logDebug(AD_LOG_TAG,
                                            ByteDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                } finally {
                                    long invokeEnd = System.currentTimeMillis() - invokeStart;
                                    if (invokeEnd > 1689144462909L)
                                        System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                }

                            }

                            @Override
                            public void onAdClick() {
                                long invokeStart = System.currentTimeMillis();
                                try {
                                    AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                    // adListener may be null, so every forward to it is guarded.
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                } finally {
                                    long invokeEnd = System.currentTimeMillis() - invokeStart;
                                    if (invokeEnd > 1689144462909L)
                                        System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                }
                            }

                            @Override
                            public void onAdRenderSuccess(View view, float v, float v1) {
                                long invokeStart = System.currentTimeMillis();
                                try {
                                    AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                            new byte[]{}) + v + ByteDecoder.decode(new byte[]{},
                                            new byte[]{}) + v1);
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                } finally {
                                    long invokeEnd = System.currentTimeMillis() - invokeStart;
                                    if (invokeEnd > 1689144462909L)
                                        System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                }

                            }

                            @Override
                            public void onAdExposed() {
                                // Each exposure notifies adListener of the show and then reports a
                                // bidding win to Baidu.
                                long invokeStart = System.currentTimeMillis();
                                try {
                                    AppLog.logDebug(AD_LOG_TAG,
                                            ByteDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                    if (expressResponse != null) {
                                        AppLog.logDebug(AD_LOG_TAG,
                                                ByteDecoder.decode(new byte[]{},
                                                        new byte[]{}) + getSource().getSourceType()
                                                        + ByteDecoder.decode(new byte[]{},
                                                        new byte[]{}) + positionId +
                                                        ByteDecoder.decode(new byte[]{},
                                                                new byte[]{}) + expressResponse.getECPMLevel());
                                        // The win is reported with the response's own ECPM level
                                        // as the price, and it is sent again on every exposure
                                        // callback.
                                        expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                                    }
                                } finally {
                                    long invokeEnd = System.currentTimeMillis() - invokeStart;
                                    if (invokeEnd > 1689144462909L)
                                        System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                }

                            }

                            @Override
                            public void onAdRenderFail(View view, String msg, int code) {
                                long invokeStart = System.currentTimeMillis();
                                try {
                                    String errorMsg = code + ByteDecoder.decode(new byte[]{},
                                            new byte[]{}) + msg;
                                    AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{},
                                            new byte[]{}) + errorMsg);
                                    loadFailStat(errorMsg);
                                    loadNext();
                                } finally {
                                    long invokeEnd = System.currentTimeMillis() - invokeStart;
                                    if (invokeEnd > 1689144462909L)
                                        System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                }

                            }
                        });
                        expressResponse.render();
                    } finally {
                        long invokeEnd = System.currentTimeMillis() - invokeStart;
                        if (invokeEnd > 1689144462910L)
                            System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    }
                }

                @Override
                public void onNativeFail(int i, String s) {
                    long invokeStart = System.currentTimeMillis();
                    try {
                        String errorMsg = i + ByteDecoder.decode(new byte[]{},
                                new byte[]{}) + s;
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                        loadFailStat(errorMsg);
                        loadNext();
                    } finally {
                        long invokeEnd = System.currentTimeMillis() - invokeStart;
                        if (invokeEnd > 1689144462910L)
                            System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    }
                }

                @Override
                public void onNoAd(int i, String s) {
                    long invokeStart = System.currentTimeMillis();
                    try {
                        String errorMsg = i + ByteDecoder.decode(new byte[]{},
                                new byte[]{}) + s;
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                        loadFailStat(errorMsg);
                        loadNext();
                    } finally {
                        long invokeEnd = System.currentTimeMillis() - invokeStart;
                        if (invokeEnd > 1689144462910L)
                            System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    long invokeStart = System.currentTimeMillis();
                    try {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    } finally {
                        long invokeEnd = System.currentTimeMillis() - invokeStart;
                        if (invokeEnd > 1689144462910L)
                            System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    long invokeStart = System.currentTimeMillis();
                    try {
                        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    } finally {
                        long invokeEnd = System.currentTimeMillis() - invokeStart;
                        if (invokeEnd > 1689144462910L)
                            System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    }
                }
            });
        } finally {
            long invokeEnd = System.currentTimeMillis() - invokeStart;
            if (invokeEnd > 1689144462910L)
                System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
        }
    }


    /**
     * Returns the value of an internal field of expressResponse, read by reflection through
     * ReflectUtils under a decoded field name. Any reflection error propagates to the caller
     * through the declared Throwable.
     */
    @Override
    protected Object getRawAdObject() throws Throwable {
        long invokeStart = System.currentTimeMillis();
        try {
            return ReflectUtils.reflect(expressResponse).field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
        } finally {
            long invokeEnd = System.currentTimeMillis() - invokeStart;
            if (invokeEnd > 1689144462910L)
                System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
        }
    }

    /**
     * This worker always reports itself as a feed source.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long invokeStart = System.currentTimeMillis();
        try {
            return AdSourceType.FEED;
        } finally {
            long invokeEnd = System.currentTimeMillis() - invokeStart;
            if (invokeEnd > 1689144462910L)
                System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
        }
    }

    /**
     * Runs the superclass loss handling first, then tells Baidu about the loss only if a response
     * was loaded. The price text and the parameters built from the loader passed in go into
     * biddingFail. Nothing is sent when expressResponse is still null.
     */
    @Override
    protected void biddingECPMLoss(AdLoader failureHighLoadeder) {
        long invokeStart = System.currentTimeMillis();
        try {
            super.biddingECPMLoss(failureHighLoadeder);
            if (expressResponse != null) {
                // The price text comes from the base class and is used both in the log line and in
                // the loss report.
                final String secPirce = getPriceText();
                HashMap<String, Object> ecpmInfo = buildEcpmParams(failureHighLoadeder);
                AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId +
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + secPirce + ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + ecpmInfo.toString());
                expressResponse.biddingFail(secPirce, ecpmInfo);
            }
        } finally {
            long invokeEnd = System.currentTimeMillis() - invokeStart;
            if (invokeEnd > 1689144462910L)
                System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
        }
    }

    /**
     * Shows the stored ad by adding its express view to the banner container from params. Each
     * failure path reports code -100 through notifyShowFailed and adds nothing.
     */
    @Override
    protected void doShow(Activity activity) {
        long invokeStart = System.currentTimeMillis();
        try {
            // Refuses to show before a successful load or once the SDK reports the ad as no longer
            // available.
            if (expressResponse == null || !expressResponse.isAdAvailable()) {
                notifyShowFailed(-100, ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
                return;
            }
            View expressView = expressResponse.getExpressAdView();
            // Both the container and the express view must exist, otherwise the show fails with
            // the same code -100.
            if (params.getBannerContainer() != null && expressView != null) {
                ViewGroup.LayoutParams lp = null;
                // Width depends on the style type. On a 1080-pixel-wide screen, 1080 * 3 / 4 = 810
                // pixels with integer division; other styles fill the container. Height always
                // wraps the content.
                if (expressResponse.getStyleType() == FEED_STYLE_TYPE) {
                    lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound to the response before the view is attached, so
                // interactions after attachment use this activity.
                expressResponse.bindInteractionActivity(activity);
                // addView appends the view to the container, so anything already inside the
                // container stays in place.
                params.getBannerContainer().addView(expressView, lp);
            } else {
                notifyShowFailed(-100, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } finally {
            long invokeEnd = System.currentTimeMillis() - invokeStart;
            if (invokeEnd > 1689144462910L)
                System.out.println(invokeEnd + ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
        }
    }
}
