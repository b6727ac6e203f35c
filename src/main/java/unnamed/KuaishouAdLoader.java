/*
 * Base loader for Kuaishou ads, with two load paths. In bidding mode it takes a bid token from the
 * SDK for this position's scene and sends it through KuaiShouBiddingClient. It then keeps the
 * first returned bid, with its ecpm written into the win URL, as JSON in bidResponse and reports
 * the price through applyBidResult. Otherwise it calls loadAd directly. createSceneBuilder carries
 * bidResponse into later scenes, win and loss notices send HTTP requests with prices put into the
 * URLs, and failures run on the main thread to move on to the next loader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手的联盟基类，广告类
 */
public abstract class KuaishouAdLoader extends com.telmeno.core.adcore.ad.loader.AdLoader {
    /**
     * Loss notices use SOURCE_TYPE_ONE when the winner's source type matches one decoded value,
     * and SOURCE_TYPE_TWO for every other source.
     */
    private static final int SOURCE_TYPE_ONE = 1;
    private static final int SOURCE_TYPE_TWO = 2;

    /**
     * Set only after a bid response is parsed and rebuilt, and read by createSceneBuilder; it
     * stays null on the non-bidding path.
     */
    protected String bidResponse;//s2s竞价，用于接入竞价联盟

    public KuaishouAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkSupplier) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkSupplier);
    }

    @Override
    protected void loadAfterInit() {
        // Bidding mode first asks the bidding service for a price; any other mode loads straight
        // away.
        if (isBiddingMode()) {//竞价请求
            //采集bid token
            String bidToken = getBidToken();
            //上传bidToken获取出价
            if (TextUtils.isEmpty(bidToken)) {//快手返回token为空，快手不出价
                // An empty or null token means there is no bid, so the load fails with code 504
                // and the server is not asked.
                handleLoadFailureAsync(String.valueOf(504),
                        ByteDecoder.decode(new byte[]{},
                                new byte[]{}));
                return;
            }
            // The response is cast to KuaiShouS2SBiddingBean.Resp in onSuccess, so any other type
            // would throw there.
            KuaiShouBiddingClient.getInstance().requestBidding(bidToken, positionId, new NetCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleBidResponse((KuaiShouS2SBiddingBean.Resp) o);
                }

                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                    // Only the first bid is used; an empty list falls through to the failure
                    // report below.
                    if (!adBidsList.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids bids = adBidsList.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(bids.getBidEcpm()))) {
                            String winNoticeUrl = bids.getWinNoticeUrl();
                            long ecpm = bids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                // The bid's ecpm replaces the decoded marker in the win URL before
                                // the URL is stored or reported.
                                winNoticeUrl = winNoticeUrl.replace(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                                        String.valueOf(ecpm));
                            }
                            try {
                                // Protobuf messages are immutable, so bid 0 is rebuilt with the
                                // ecpm and the rewritten URL and then put back into a rebuilt
                                // response. A failure here is swallowed and handled as no bid.
                                KuaiShouS2SBiddingBean.KsOriginResponse response = ksOriginResponse.toBuilder()
                                        .setAdBids(0,
                                        ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm)
                                        .setWinNoticeUrl(winNoticeUrl).build()).build();
                                // The JSON text is what createSceneBuilder later hands to the SDK
                                // through setBidResponse.
                                KuaishouAdLoader.this.bidResponse = JsonFormat.printToString(response);
                                // The ecpm is divided by 100 for the reported price, e.g. 1234
                                // becomes 12.34.
                                Double ecpmValue = bids.getEcpm() / 100.0;
                                applyBidResult(KuaishouAdLoader.this.bidResponse, ecpmValue, winNoticeUrl, bids.getLossNoticeUrl());
                                // Returning here skips the failure report that follows.
                                return;
                            } catch (Exception e) {
                                // 解析失败按未出价处理
                            }
                        }
                    }
                    String defaultCode = String.valueOf(504);
                    // A result of 1 gives the default code 504, and any other result is used as
                    // the code, e.g. a result of 40003 gives "40003".
                    String code = ksOriginResponse.getResult() != 1L ? String.valueOf(ksOriginResponse.getResult()) : defaultCode;
                    String baseMsg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    // The server's error message is joined to the base message with a decoded
                    // separator, but only when the message is not empty.
                    String msg = !TextUtils.isEmpty(ksOriginResponse.getErrorMsg())
                            ? baseMsg + ByteDecoder.decode(new byte[]{}, new byte[]{})
                            + ksOriginResponse.getErrorMsg() : baseMsg;
                    handleLoadFailureAsync(code, msg);
                }

                @Override
                public void onFail(String errMsg) {
                    // A network failure is reported as code 504 with the client's error text.
                    handleLoadFailureAsync(String.valueOf(504), errMsg);
                }
            });
        } else {
            loadAd();
        }
    }

    /**
     * 快手sdk加载前，需要判断一下初始化情况
     */
    protected void runIfSdkReady(Runnable runnable){
        // A null load manager means the SDK is not ready, so the runnable is skipped, the next
        // loader is tried and the failure is recorded.
        if(KsAdSDK.getLoadManager() == null){
            loadNext();
            loadFailStat(ByteDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        runnable.run();
    }

    @Override
    protected void sendWinNotice() {
        // When no win URL is set, no notice is sent.
        if (winNoticeUrl != null) {
            AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                    new byte[]{}), ByteDecoder.decode(new byte[]{},
                            new byte[]{})+getEcpmByProperty());
            // Two markers are replaced in turn: the first with getEcpmByProperty() and the second
            // with secondPrice.
            String url = winNoticeUrl.replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(getEcpmByProperty())).replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(secondPrice));
            AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                    new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})+url);

            // The request's callbacks only log, so a failed notice changes no loader state.
            NetRequest.requestBuilder(AdConfigManager.getContext())
                    .url(url)
                    .success(s -> onWinNoticeSuccess(s))
                    .fail(e -> onWinNoticeError(e))
                    .build()
                    .request();
        }
    }

    private void onWinNoticeSuccess(String s) {
        AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                new byte[]{}), ByteDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    private void onWinNoticeError(VolleyError error) {
        AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                new byte[]{}), ByteDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    protected void sendLossNotice() {
        if (lossNoticeUrl != null) {
            // winnerLoader and its source type must be non-null here, or this line throws.
            String sourceType = winnerLoader.getSource().getSourceType();
            int sType = sourceType.equals(ByteDecoder.decode(new byte[]{},
                    new byte[]{})) ? SOURCE_TYPE_ONE : SOURCE_TYPE_TWO;
            String sTypeString = ByteDecoder.decode(new byte[]{},
                    new byte[]{});
            // For type 2 the name string comes from three known source types; any other source
            // gets a decoded default.
            if (sType == SOURCE_TYPE_TWO) {
                if (sourceType.equals(ByteDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    sTypeString = ByteDecoder.decode(new byte[]{},
                            new byte[]{});
                } else if (sourceType.equals(ByteDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    sTypeString = ByteDecoder.decode(new byte[]{},
                            new byte[]{});
                } else if (sourceType.equals(ByteDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    sTypeString = ByteDecoder.decode(new byte[]{},
                            new byte[]{});
                } else {
                    sTypeString = ByteDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            }

            // Markers are filled in this order: winnerPrice, then the numeric source type, then
            // its name string.
            String url = lossNoticeUrl.replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winnerPrice)).replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(sType)).replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), sTypeString);

            // The URL is logged both before and after the markers are filled in.
            AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                    new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                    new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + url);

            NetRequest.requestBuilder(AdConfigManager.getContext())
                    .url(url)
                    .success(s -> onLossNoticeSuccess(s))
                    .fail(e -> onLossNoticeError(e))
                    .build()
                    .request();
        }
    }

    private void onLossNoticeSuccess(String s) {
        AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                new byte[]{}), ByteDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    private void onLossNoticeError(VolleyError error) {
        AppLog.logDebug(AD_LOG_TAG+ByteDecoder.decode(new byte[]{},
                new byte[]{}), ByteDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // ECPM is reported as computable only in bidding mode.
        return isBiddingMode();
    }

    /***************************** 异常友好处理 ******************************/
    private void handleLoadFailureAsync(String code, String msg) {
        // Posts to the main thread when needed, so handleLoadFailure runs there no matter which
        // thread the failure came from.
        HandlerUtils.runOnMainThreadIfNeeded(() -> handleLoadFailure(code, msg));
    }

    private void handleLoadFailure(String code, String msg) {
        // Once the load has timed out, a late failure does nothing: no next loader, no stat and no
        // loss notice.
        if (isTimeOut) return;
        loadNext();
        loadFailStat(code + ByteDecoder.decode(new byte[]{},
                new byte[]{}) + msg);
        // sendLossNotice does nothing unless lossNoticeUrl is set.
        sendLossNotice();//竞价统计
    }

    /***************************** 快手部分 ******************************/
    protected KsScene.Builder createSceneBuilder() {
        // positionId must parse as a long, or this throws NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        // The two reward callback entries are filled from makeRewardCallbackUserid and
        // makeRewardCallbackExtraData.
        Map<String, String> map = new HashMap<>();
        map.put(ByteDecoder.decode(new byte[]{},
                new byte[]{}), makeRewardCallbackUserid());
        map.put(ByteDecoder.decode(new byte[]{},
                new byte[]{}), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(map);

        // A bid response is attached only once bidding has stored one, so non-bidding scenes carry
        // none.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    /**
     * 获取Bid Token
     */
    private String getBidToken() {
        // Returns null when the SDK is not ready, which loadAfterInit reports as no bid.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // The token is requested for the scene this loader builds, including its reward callback
        // data.
        KsScene ksScene = createSceneBuilder().build();
        return KsAdSDK.getLoadManager().getBidRequestToken(ksScene);
    }

    @Override
    protected void setAdvertisersEvent() {
        com.kwad.sdk.core.response.model.AdInfo adInfo;
        try {
            // If the value is not a Kuaishou AdInfo, the cast fails, the error is logged and the
            // statistics stay unchanged.
            adInfo = (com.kwad.sdk.core.response.model.AdInfo) getAdvertisersInformation();
        }catch (Throwable e){
            e.printStackTrace();
            AppLog.logError(null, ByteDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // Ads with an app name record the app's name, developer and package; any other ad
            // records its product name instead.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)){//应用类
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            }else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    //设置广告位的 requestId
    protected void setRequestParams(Map<String, Object> params) {
        if (params != null) {
            // The placement request id is looked up under a decoded key and stored as text only
            // when present.
            Object pId = params.get(ByteDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (pId != null) {
                mStatisticsAdBean.setPlacementRequestId(pId.toString());
            }
        }
    }
}
