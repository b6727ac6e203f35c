/*
 * Loads an ad for one position through the ad SDK, with an optional server-to-server bidding step
 * before the SDK request. In bidding mode, loadAfterInit sends the subclass's bid token to
 * BiddingRequester. A response with non-empty markup is stored in adMarkup and handed to
 * applyBidResult with its price and its win and loss notice URLs as JSON array text. An empty
 * markup, a parse error or a failed request goes through postLoadFailure, which moves on to the
 * next loader and sends loss notices. prepareLoad can write the winning price into adMarkup,
 * buildAdSlot attaches adMarkup to the AdSlot, and the notice methods send one NetRequest per
 * stored URL and only log the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.LoaderConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjBiddingLoader extends AdLoader {
    /**
     * When true, buildAdSlot calls supportRenderControl on the builder; it starts false and is not
     * set in this class.
     */
    protected boolean renderControlEnabled;
    /**
     * Bid markup from the bidding response; prepareLoad may rewrite it, and buildAdSlot passes it
     * to withBid only when non-empty.
     */
    protected String adMarkup;
    /**
     * Passed to setPrimeRit together with randomCsjSeqId, and only when LoaderConfig enables prime
     * rit.
     */
    protected String targetCSJPrimeId;
    protected int randomCsjSeqId;

    /**
     * Hands every argument to AdLoader unchanged; the four fields above keep Java defaults (false,
     * null, null, 0) until set elsewhere.
     */
    protected CsjBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    @Override
    protected void prepareLoad() {
        long startMs = System.currentTimeMillis();
        // Divides winnerPrice by 1000 and then by 100 in double arithmetic, so nothing is
        // truncated: 250000 becomes 250 and then 2.5, and 12345 becomes 0.12345.
        double biddingCostPriceYuan = (((winnerPrice / 1000d) / 100));
        if (!LoaderConfig.getInstance().isBidPriceReplaceDisabled()) {
            // Replaces every occurrence of a fixed placeholder in adMarkup with the price text,
            // for example "2.5". adMarkup must be non-null whenever price replacement is enabled,
            // because replace is called on it directly.
            adMarkup = adMarkup.replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(biddingCostPriceYuan));
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + biddingCostPriceYuan + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The rewrite runs before super.prepareLoad, so the markup already holds the price when
        // the base step runs.
        super.prepareLoad();
        long costTime = System.currentTimeMillis() - startMs;
        // The method measures its own run time with System.currentTimeMillis and prints it only
        // when it exceeds the fixed threshold in this comparison; the same check recurs in the
        // methods below.
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a request for one ad sized to the app screen: pixels for the image size, dp for the
     * express view. For example, 1080 by 2340 px at density 3 gives about 360 by 780 dp. The
     * subclass hook, render control, bid markup and splash container size are then applied in that
     * order.
     */
    protected AdSlot buildAdSlot() {
        long startMs = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);

        // The hook runs before render control, the bid markup and the splash sizing, so those
        // settings are applied after it, and the splash branch can overwrite any size the hook
        // sets.
        applyBuilderOptions(builder);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        // Without markup, as in non-bidding mode or after an empty bid response, the slot is a
        // plain code-id request with no bid attached.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }

        // For splash ads with a container, the container's measured size replaces the screen size.
        // A container not yet laid out reports 0, so the screen size is set again. Without a
        // container, the sizes from the initial builder stay.
        if (getAdSourceType() == AdSourceType.SPLASH && params != null) {
            ViewGroup csjBannerContainer = params.getBannerContainer();
            if (csjBannerContainer != null) {
                int containerViewWidth = csjBannerContainer.getWidth();
                int containerViewHeight = csjBannerContainer.getHeight();
                if (containerViewWidth > 0 && containerViewHeight > 0) {
                    builder.setImageAcceptedSize(containerViewWidth, containerViewHeight);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(containerViewWidth), SizeUtils.px2dp(containerViewHeight));
                } else {
                    builder.setImageAcceptedSize(width, height);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                }
            }

        }
        AdSlot slot = builder.build();
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return slot;
    }

    /**
     * Adds prime rit and the load sequence only when LoaderConfig enables them; otherwise it only
     * logs the position id. Subclasses may override this hook, and buildAdSlot calls it on each
     * build.
     */
    protected void applyBuilderOptions(AdSlot.Builder builder) {
        long startMs = System.currentTimeMillis();
        if (LoaderConfig.getInstance().isPrimeRitEnabled()) {
            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + targetCSJPrimeId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + randomCsjSeqId);
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        }else {
            AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a new TTAdNative from the SDK's ad manager on each call, bound to this loader's
     * context.
     */
    protected TTAdNative createAdNative(){
        long startMs = System.currentTimeMillis();
        TTAdNative result = TTAdSdk.getAdManager().createAdNative(context);
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startMs = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Sends win notices only when winNoticeUrl is set and the loader is in bidding mode.
     * winNoticeUrl is JSON array text, the form processBidResponse builds, and is parsed back into
     * strings. Unlike loss notices, the URLs are sent without any placeholder replaced.
     */
    @Override
    protected void sendWinNotice() {
        long startMs = System.currentTimeMillis();
        if (winNoticeUrl != null && isBiddingMode()) {
            List<String> urls = JSON.parseArray(winNoticeUrl, String.class);
            if (urls != null) {
                // Each URL gets its own request; a failure on one does not stop the others, and
                // both outcomes are only logged.
                for (String url : urls) {
                    NetRequest.newBuilder(AdConfigManager.getContext())
                            .url(url)
                            .successListener(s -> reportWinNotice(s))
                            .errorListener(volleyError -> reportWinError(volleyError))
                            .build().send();

                }
            }
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    /**
     * Logs a fixed message; the response body is not read.
     */
    private void reportWinNotice(String src) {
        long startMs = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Logs a fixed message; the VolleyError is not inspected, and nothing is retried.
     */
    private void reportWinError(VolleyError src) {
        long startMs = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sends loss notices only when lossNoticeUrl is set and the loader is in bidding mode. Three
     * placeholders in each URL are filled in: a fixed value, the raw winnerPrice, and a value
     * chosen from the winning loader's source type.
     */
    @Override
    protected void sendLossNotice() {
        long startMs = System.currentTimeMillis();
        if (lossNoticeUrl != null && isBiddingMode()) {
            // sourceStr stays "" when there is no winnerLoader or its source type matches no case,
            // so the third placeholder becomes empty.
            String sourceStr = "";
            if (winnerLoader != null) {
                // The winner's source type must be non-null, because the switch calls hashCode on
                // it.
                String csjSoureType = winnerLoader.getSource().getSourceType();
                // select the replacement value by source type
                switch (csjSoureType.hashCode()) {
                    case 70423:
                        if (csjSoureType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceStr = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                    case 72581929:
                        if (csjSoureType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceStr = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                    case 93498907:
                        if (csjSoureType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceStr = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                    case 1202078029:
                        if (csjSoureType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceStr = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                    case -660666483:
                        if (csjSoureType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceStr = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                    case -1818601297:
                        if (csjSoureType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sourceStr = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                    default:
                        break;
                }
            }
            List<String> urls = JSON.parseArray(lossNoticeUrl, String.class);
            if (urls != null) {
                for (String url : urls) {
                    // winnerPrice is written as is, not divided as in prepareLoad: 250000 stays
                    // "250000" here but becomes "2.5" in the markup.
                    url = url.replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                            .replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winnerPrice))
                            .replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), sourceStr);
                    // Logs the price and source values written into the URL, for checking what
                    // each loss notice reported.
                    AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + String.valueOf(winnerPrice) + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sourceStr);
                    NetRequest.newBuilder(AdConfigManager.getContext()).url(url)
                            .successListener(s -> reportLossNotice(s))
                            .errorListener(volleyError -> reportLossError(volleyError)).build()
                            .send();
                }
            }
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Logs a fixed message under the suffixed tag; the response body is not read.
     */
    private void reportLossNotice(String src) {
        long startMs = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Logs a fixed message under the suffixed tag; the error is not inspected, and nothing is
     * retried.
     */
    private void reportLossError(VolleyError src) {
        long startMs = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Runs the base no-ad handling first, then sends the loss URLs with a single placeholder
     * replaced. Unlike sendLossNotice, it checks neither bidding mode nor whether lossNoticeUrl is
     * set.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        long startMs = System.currentTimeMillis();
        super.biddingS2sHadLoadGetNoAD();
        List<String> urls = JSON.parseArray(lossNoticeUrl, String.class);
        if (urls != null) {
            for (String url : urls) {
                url = url.replace(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Logs each rewritten URL before it is sent.
                AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + url);
                NetRequest.newBuilder(AdConfigManager.getContext()).url(url)
                        .successListener(s -> reportNoAdNotice(s))
                        .errorListener(volleyError -> reportNoAdError(volleyError))
                        .build().send();
            }
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs a fixed message; the response body is not read.
     */
    private void reportNoAdNotice(String src) {
        long startMs = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs a fixed message; the error is not inspected.
     */
    private void reportNoAdError(VolleyError src) {
        long startMs = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Subclasses supply the bidding token. loadAfterInit calls this twice, once to check it and
     * once to send it, so it should return the same value each time. A null or empty token fails
     * the load with code 504.
     */
    protected abstract String getBidToken();

    @Override
    protected void loadAfterInit() {
        long startMs = System.currentTimeMillis();
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBidToken())) {
                String msg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                postLoadFailure(String.valueOf(504), msg);
                // This early return repeats the timing check, so it also covers the missing-token
                // path.
                long endMs = System.currentTimeMillis();
                long costTime = endMs - startMs;
                if (costTime > 1689144464028L) {
                    System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;

            }

            // The token, sceneAdId and positionId go to BiddingRequester, and the outcome arrives
            // through one of the two callbacks.
            BiddingRequester.getInstance().requestBidding(getBidToken(), sceneAdId, positionId, new NetCallback() {
                @Override
                public void onSuccess(Object response) {
                    long startMs = System.currentTimeMillis();
                    // The response must be a CSJS2SBiddingBean.Resp; any other type throws
                    // ClassCastException here.
                    handleBidResponse((CSJS2SBiddingBean.Resp) response);
                    long endMs = System.currentTimeMillis();
                    long costTime = endMs - startMs;
                    if (costTime > 1689144464028L) {
                        System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                public void handleBidResponse(final CSJS2SBiddingBean.Resp resp) {
                    long startMs = System.currentTimeMillis();
                    // Processing goes through HandlerUtils.runOnMainThreadIfNeeded, the same route
                    // postLoadFailure uses, so bid results and failures take one path.
                    HandlerUtils.runOnMainThreadIfNeeded(() -> processBidResponse(resp));
                    long endMs = System.currentTimeMillis();
                    long costTime = endMs - startMs;
                    if (costTime > 1689144464028L) {
                        System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void processBidResponse(CSJS2SBiddingBean.Resp resp) {


                    long startMs = System.currentTimeMillis();
                    // A response that arrives after the loader timed out is dropped, and adMarkup
                    // keeps its earlier value.
                    if (isTimeOut) {
                        long endMs = System.currentTimeMillis();
                        long costTime = endMs - startMs;
                        if (costTime > 1689144464028L) {
                            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // adMarkup is overwritten before the empty check, so after a failed response
                    // it holds the empty or null markup and buildAdSlot attaches no bid.
                    adMarkup = resp.getAdm();
                    if (TextUtils.isEmpty(adMarkup)) {
                        // The response's status code becomes the error code. A fixed message
                        // replaces an empty description.
                        String errorCode = String.valueOf(resp.getStatusCode());
                        String errorMsg = resp.getDesc();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        postLoadFailure(errorCode, errorMsg);
                    } else {
                        try {
                            // The price goes through String.valueOf and parseDouble, so 2.5
                            // becomes "2.5" and then 2.5 again. Any exception here, in reading the
                            // lists, or in applyBidResult falls to the catch below.
                            double priceYuan = Double.parseDouble(String.valueOf(resp.getPrice()));
                            ProtocolStringList winNoticeList = resp.getWinNoticeUrlList();
                            ProtocolStringList lossNoticeList = resp.getLossNoticeUrlList();
                            // Both URL lists are turned into JSON array text, the form that
                            // sendWinNotice and sendLossNotice parse with JSON.parseArray.
                            applyBidResult(adMarkup, priceYuan, JSON.toJSONString(winNoticeList), JSON.toJSONString(lossNoticeList));
                        } catch (Exception e) {


                            // A failure while handling a response with markup is reported like an
                            // empty response: status code, description, and the fixed fallback
                            // when the description is empty.
                            String errorCode = String.valueOf(resp.getStatusCode());
                            String errorMsg = resp.getDesc();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            postLoadFailure(errorCode, errorMsg);

                        }
                    }

                    long endMs = System.currentTimeMillis();
                    long costTime = endMs - startMs;
                    if (costTime > 1689144464028L) {
                        System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }


                }

                @Override
                public void onFail(String msg) {

                    long startMs = System.currentTimeMillis();
                    // A failed bidding request uses the same code 504 as a missing token, with the
                    // callback's message.
                    postLoadFailure(String.valueOf(504), msg);

                    long endMs = System.currentTimeMillis();
                    long costTime = endMs - startMs;
                    if (costTime > 1689144464028L) {
                        System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }


                }
            });
        } else {
            // Non-bidding path: the ad loads directly, and adMarkup is not set by this method.
            loadAd();
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Defers handleLoadFailure through HandlerUtils, as bid responses are. The two arguments are
     * captured by the lambda.
     */
    private void postLoadFailure(final String errorCode, final String errorMsg) {

        long startMs = System.currentTimeMillis();
        HandlerUtils.runOnMainThreadIfNeeded(() -> handleLoadFailure(errorCode, errorMsg));

        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Ignored once the loader has timed out. Otherwise it starts the next loader, then records the
     * failure as the code, a separator and the message, and then sends loss notices.
     */
    private void handleLoadFailure(String errorCode, String errorMsg) {

        long startMs = System.currentTimeMillis();
        if (isTimeOut) {
            long endMs = System.currentTimeMillis();
            long costTime = endMs - startMs;
            if (costTime > 1689144464028L) {
                System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        loadNext();
        loadFailStat(errorCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
        sendLossNotice();
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Reads two request ids from the SDK's extra map and logs both. Only String values are stored
     * in mStatisticsAdBean; null or other types are only logged. A null map does nothing.
     */
    protected void recordRequestIds(Map<String, Object> extra) {
        long startMs = System.currentTimeMillis();
        if (extra != null) {
            Object placeRequest = extra.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            Object csjRequest = extra.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + placeRequest);
            AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + csjRequest);
            if (placeRequest instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placeRequest);
            }
            if (csjRequest instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) csjRequest);
            }
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void setAdvertisersEvent() {
        long startMs = System.currentTimeMillis();
        JSONObject resultObject = null;
        try {
            JSONObject advertiser = (JSONObject) getAdvertisersInformation();
            if (advertiser != null && advertiser.has(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                // If the nested value is not valid JSON, JSONException is thrown before
                // resultObject is assigned, so the finally block copies nothing.
                resultObject = new JSONObject(advertiser.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})));
                resultObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), advertiser.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                resultObject.put(ByteDecoder.decode(new byte[] {-52, 30, -52, 27, -35}, new byte[]{}), advertiser.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable e) {
            AppLog.logError(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            // optString with a null fallback leaves each statistics field null when its key is
            // missing.
            if (resultObject != null) {
                mStatisticsAdBean.setAdAppName(resultObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(resultObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(resultObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(resultObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(resultObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
        long endMs = System.currentTimeMillis();
        long costTime = endMs - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns null in this class, so setAdvertisersEvent records no class name unless an override
     * returns an object.
     */
    protected Object getAdObject() {
        long startMs = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startMs;
        if (costTime > 1689144464028L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
