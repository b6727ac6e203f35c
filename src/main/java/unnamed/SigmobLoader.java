/*
 * Runs a Sigmob bidding step for an ad slot before loading, and reports the auction outcome back
 * through notice URLs. In bidding mode, loadAfterInit sends a bid request with the app id,
 * position id and SDK token. The callback parses the first bid of the first seat bid and passes
 * its price and notice URLs to applyBidResult, or else moves to loadNext with a failure stat and a
 * loss notice. Otherwise the ad loads directly through loadAd. sendWinNotice and sendLossNotice
 * fill placeholders in the stored notice URLs with an AES-encrypted price and with codes, then
 * fire a request whose result is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstract, so only subclasses are created; they all share the bidding and notice logic below,
 * which reads inherited state such as positionId, isTimeOut, winNoticeUrl, lossNoticeUrl,
 * winnerLoader and winnerPrice.
 */
public abstract class SigmobLoader extends AdLoader {
    public SigmobLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }
    /**
     * Every occurrence of this text in the win or loss notice URL is replaced by the encrypted
     * price.
     */
    private static final String signaturePlaceholder = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Replaced in the loss notice URL only, by the numeric status computed in sendLossNotice.
     */
    private static final String statusPlaceholder = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Replaced in the loss notice URL by the winner's source code, and also used as a label in the
     * loss log line.
     */
    private static final String sourceCodePlaceholder = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Reads the token from the shared WindAds instance; the bid request sends it alongside the app
     * id and position id.
     */
    private String getSdkToken() {
        long timeMillis = System.currentTimeMillis();
        String token = WindAds.sharedAds().getSDKToken();

        // Elapsed time is measured around the call and printed only when it exceeds the fixed
        // constant; every method below repeats this pattern.
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    @Override
    protected void loadAfterInit() {

        long timeMillis = System.currentTimeMillis();
        // The bid runs asynchronously, so this method returns as soon as the request is issued and
        // the outcome arrives later through the callback.
        if (isBiddingMode()) {
            // The cast requires the source to be a SigmobSource, or a ClassCastException is thrown
            // before any request goes out.
            BidRequester.getInstance().requestBid(((SigmobSource) getSource()).getAppId(), positionId, getSdkToken(), new NetCallback() {
                @Override
                public void onSuccess(Object response) {
                    long timeMillis2 = System.currentTimeMillis();
                    // Assumes the request delivers a BidResponse object; any other type fails at
                    // this cast.
                    dispatchResponse((BidResponse) response);
                    long waste = System.currentTimeMillis() - timeMillis2;
                    if (waste > 1689144463173L) {
                        System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                public void dispatchResponse(BidResponse bidResponse) {
                    long timeMillis2 = System.currentTimeMillis();
                    // Parsing and loader state changes are handed to
                    // HandlerUtils.runOnMainThreadIfNeeded instead of running directly inside the
                    // network callback.
                    HandlerUtils.runOnMainThreadIfNeeded(() -> handleBidResponse(bidResponse));
                    long waste = System.currentTimeMillis() - timeMillis2;
                    if (waste > 1689144463173L) {
                        System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleBidResponse(BidResponse bidResponse) {
                    long timeMillis2 = System.currentTimeMillis();
                    // A bid that arrives after the loader has timed out is dropped: no result is
                    // applied, no failure is reported and loadNext is not called.
                    if (isTimeOut) {
                        long waste = System.currentTimeMillis() - timeMillis2;
                        if (waste > 1689144463173L) {
                            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    String bidId = bidResponse.bidId;
                    List<BidResponse.SeatBid.Bid> bids;
                    boolean noBid = true;
                    // The do-while(false) only gives a block that break can leave early; every
                    // break leaves noBid true, so the failure path runs. Example: a null or empty
                    // seatBids list breaks at once and reports noBidReason.
                    do {
                        List<BidResponse.SeatBid> seatBids = bidResponse.seatBids;
                        if (seatBids == null || seatBids.isEmpty()) {
                            break;
                        }
                        // Only the first seat bid and its first bid are looked at; any further
                        // bids are ignored.
                        bids = seatBids.get(0).bids;
                        if (bids != null && !bids.isEmpty()) {
                            BidResponse.SeatBid.Bid bid = bids.get(0);
                            String price = bid.price;
                            // A null or empty price leaves noBid true, so it counts as no bid.
                            if (!TextUtils.isEmpty(price)) {
                                try {
                                    // A price of "12.5" parses to 12.5, while "abc" throws
                                    // NumberFormatException and takes the failure path. The catch
                                    // also covers exceptions thrown inside applyBidResult.
                                    Double aDouble = Double.parseDouble(price);
                                    applyBidResult(bidId, aDouble, bid.winNoticeUrl, bid.lossNoticeUrl);
                                } catch (Exception e) {
                                    break;
                                }
                                // Set only after both parsing and applyBidResult have returned
                                // without throwing.
                                noBid = false;
                            }
                        }
                    } while (false);

                    // The failure carries the server's noBidReason together with a fixed message,
                    // and it is routed through the same thread hop as success.
                    if (noBid) {
                        dispatchFailure(bidResponse.noBidReason, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    long waste = System.currentTimeMillis() - timeMillis2;
                    if (waste > 1689144463173L) {
                        System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void dispatchFailure(String noBidReason, String error) {
                    long timeMillis2 = System.currentTimeMillis();
                    HandlerUtils.runOnMainThreadIfNeeded(() -> handleFailure(noBidReason, error));

                    long waste = System.currentTimeMillis() - timeMillis2;
                    if (waste > 1689144463173L) {
                        System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleFailure(String noBidReason, String error) {
                    long timeMillis2 = System.currentTimeMillis();
                    // The same timeout guard as above, so a late failure does not start another
                    // loader.
                    if (isTimeOut) {
                        long waste = System.currentTimeMillis() - timeMillis2;
                        if (waste > 1689144463173L) {
                            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // The next loader starts first, and only then are the failure stat and the
                    // loss notice sent.
                    loadNext();
                    loadFailStat(noBidReason + ByteDecoder.decode(new byte[]{}, new byte[]{}) + error);
                    sendLossNotice();
                    long waste = System.currentTimeMillis() - timeMillis2;
                    if (waste > 1689144463173L) {
                        System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String error) {
                    long timeMillis2 = System.currentTimeMillis();
                    // A transport failure is reported with the reason code "504" in place of a
                    // server noBidReason.
                    dispatchFailure(String.valueOf(504), error);
                    long waste = System.currentTimeMillis() - timeMillis2;
                    if (waste > 1689144463173L) {
                        System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // Without bidding, the ad is requested directly with no price step.
            loadAd();
        }
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void sendWinNotice() {
        long timeMillis = System.currentTimeMillis();
        // Nothing is sent unless a win URL was stored and the loader is in bidding mode.
        if (winNoticeUrl != null&&isBiddingMode()) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // Scales the eCPM by 100: 1.5 becomes 150.0, and BigDecimal.valueOf gives the string
            // "150.0".
            BigDecimal divideBigDecimal = BigDecimal.valueOf(getEcpmByProperty() * 100.0);
            String priceStr = divideBigDecimal.toString();
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + priceStr);
            // The price string is encrypted with the Sigmob app key, so the source must again be a
            // SigmobSource.
            String encryptedPrice = AesCipherUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), priceStr);
            // The field is overwritten with the filled-in URL, so it no longer holds the template
            // after this call.
            winNoticeUrl = winNoticeUrl.replace(signaturePlaceholder, encryptedPrice);
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + winNoticeUrl);
            ((NetRequest)NetRequest.newBuilder(AdConfigManager.getApplication()).url(winNoticeUrl).successListener(this::onBidSuccess).errorListener(this::onBidError).build()).request();
        }
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs; a success response body is not inspected.
     */
    private void onBidSuccess(String response) {
        long timeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs; a failed win notice is not retried.
     */
    private void onBidError(VolleyError error) {
        long timeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void sendLossNotice() {
        long timeMillis = System.currentTimeMillis();
        // Same guard as the win notice: a stored URL and bidding mode are both required.
        if (lossNoticeUrl != null && isBiddingMode()) {
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            AdLoaderStratifyGroup group = getParentAdLoaderStratifyGroup();
            int status;
            // Because && binds tighter than ||, this reads as (group present and finished) or
            // timed out, which gives status 2000; otherwise the status is 2.
            if (group != null && group.isFinished() || this.isTimeOut) {
                status = 2000;
            } else {
                status = 2;
            }
            // maps the winning loader's source type to a numeric code
            int sourceType = 10001;
            if (winnerLoader != null) {
                String sourceType1 = winnerLoader.getSource().getSourceType();
                char c = 65535;
                // Switches on the hash first, then confirms with equals because different strings
                // can share a hash; c starts at 65535 to mean no match.
                switch (sourceType1.hashCode()) {
                    case -1818601297:
                        if (sourceType1.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 5;
                        }
                        break;
                    case -660666483:
                        if (sourceType1.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 4;
                        }
                        break;
                    case 67034:
                        if (sourceType1.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 0;
                        }
                        break;
                    case 70423:
                        if (sourceType1.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 1;
                        }
                        break;
                    case 93498907:
                        if (sourceType1.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 2;
                        }
                        break;
                    case 1202078029:
                        if (sourceType1.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                            c = 3;
                        }
                        break;
                }
                // Maps each matched case to a code; for example c == 0 gives 2 and c == 5 gives 1.
                if (c == 0) {
                    sourceType = 2;
                } else if (c == 1) {
                    sourceType = 3;
                } else if (c == 2) {
                    sourceType = 5;
                } else if (c == 3) {
                    sourceType = 4;
                } else if (c == 4) {
                    sourceType = 6;
                } else if (c == 5) {
                    sourceType = 1;
                }
            }
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, ByteDecoder.decode(new byte[]{}, new byte[]{}) + status + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sourceCodePlaceholder + ByteDecoder.decode(new byte[]{}, new byte[]{}) + sourceType);
            // The winning price is sent as an integer string, for example 150 becomes "150", with
            // no scaling by 100 as in the win notice.
            int lastWinPrice = winnerPrice;
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + lastWinPrice);
            String encryptedPrice = AesCipherUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(lastWinPrice));
            // All three placeholders are filled in one chain, and the result overwrites the stored
            // loss URL.
            lossNoticeUrl = lossNoticeUrl.replace(signaturePlaceholder, encryptedPrice).replace(statusPlaceholder, String.valueOf(status)).replace(sourceCodePlaceholder, String.valueOf(sourceType));
            AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + lossNoticeUrl);
            ((NetRequest)NetRequest.newBuilder(AdConfigManager.getApplication()).url(lossNoticeUrl).successListener(this::onLoadSuccess).errorListener(this::onLoadError).build()).request();
        }
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs the outcome of the loss notice.
     */
    private void onLoadSuccess(String response) {
        long timeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs; a failed loss notice is not retried.
     */
    private void onLoadError(VolleyError error) {
        long timeMillis = System.currentTimeMillis();
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns exactly the bidding-mode flag, so price calculation is claimed only for bidding
     * loaders.
     */
    @Override
    public boolean isSupportCalculateECPM() {// 是否支持计价模式
        long timeMillis = System.currentTimeMillis();
        boolean biddingMode = isBiddingMode();
        long waste = System.currentTimeMillis() - timeMillis;
        if (waste > 1689144463173L) {
            System.out.println(waste + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingMode;
    }
}
