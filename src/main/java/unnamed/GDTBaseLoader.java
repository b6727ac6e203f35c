/*
 * Loads ads from the GDT SDK and takes part in a price auction, either through a server-to-server
 * bid request or through the SDK's own bidding. When the loader is a bidding loader in mode one,
 * loadAfterInit fetches a buyer token from the SDK, asks GdtBiddingClient for a bid, and then
 * either passes the price and notice URLs to applyBidResult or falls through to loadNext. After
 * the auction, the win and loss callbacks either hand off to subclass hooks or send the stored
 * notice URLs with prices filled in. Subclasses supply the concrete ad formats and call the shared
 * helpers for reward video creation, eCPM pricing, request ids, advertiser details and
 * show-failure reporting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.LoaderConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GDTBaseLoader extends com.telmeno.core.adcore.ad.loader.BaseBiddingAdLoader {

    /**
     * Bidding mode values compared against biddingMode; MODE_ONE selects the server-to-server path
     * in every branch of this class, and its value 1 is also sent as the reason code in
     * sendLossNotice().
     */
    public interface Codes{
        int MODE_ONE = 1;
        int MODE_TWO = 2;
        int MODE_THREE = 3;
        int MODE_FOUR = 4;
        int MODE_FIVE = 5;
        int MODE_NONE = -1;
    }

    /**
     * Read once per loader instance when it is built, so a config change later affects only
     * loaders created afterwards.
     */
    protected final int biddingMode = LoaderConfig.getInstance().getGdtBiddingMode();

    /**
     * Placeholder tokens that sendWinNotice and sendLossNotice replace inside the notice URLs with
     * the price, the winner hash and the reason code.
     */
    private static final String pricePlaceholder = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String winnerPlaceholder = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String reasonPlaceholder = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Resolves the Activity behind the given context and falls back to the current top activity;
     * the field may still end up null, and isSupportCache depends on that.
     */
    public GDTBaseLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams mAdWorkParams,String sceneAdId) {
        super(context, source, positionConfigItem, adListener, mAdWorkParams,sceneAdId);
        activity = ActivityUtils.getActivityByContext(context);
        if(activity == null){
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Null when neither lookup in the constructor finds an activity.
     */
    protected Activity activity;

    @Override
    protected boolean isBiddingModeS2s() {
        return biddingMode == Codes.MODE_ONE;
    }

    @Override
    protected void loadAfterInit() {
        // Server-to-server bidding is taken only for bidding loaders in mode one; every other case
        // clears the previous bid state and loads directly.
        if(property == PROPERTY_BIDDING && biddingMode == Codes.MODE_ONE){
            HashMap<String, Object> map = new HashMap<>();
            // The buyer id from the SDK is the token sent with the bid request; without it no bid
            // can be requested, so the loader records the failure and moves on.
            String token = GDTAdSdk.getGDTAdManger().getBuyerId(map);
            if(TextUtils.isEmpty(token)){

                loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                return;
            }
            // Callbacks from the bid request may arrive off the main thread, so each result is
            // reposted through HandlerUtils before it touches loader state.
            GdtBiddingClient.getInstance().requestBid(getGdtAppId(), positionId, token, new NetCallback<GDTS2SBiddingBean.Resp>() {
                @Override
                public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                    HandlerUtils.runOnMainThreadIfNeeded(() -> onBaseReqSuccess(resp));
                }

                private void onBaseReqSuccess(GDTS2SBiddingBean.Resp resp) {
                    // A result that arrives after the loader has timed out is dropped, so a late
                    // bid cannot revive a load that has already been given up.
                    if (isTimeOut) {
                        return;
                    }
                    String wxToken = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatbidsList = resp.getSeatbidList();

                    // Only the first bid of the first seat bid is used. The price arrives in
                    // hundredths, so a bid of 1500 becomes 15.0 before applyBidResult stores it
                    // with the token and the win and loss URLs.
                    if (!seatbidsList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatbidsList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            GDTS2SBiddingBean.Bid bid = bidList.get(0);
                            String price = String.valueOf(bid.getPrice());
                            if (price != null) {
                                try {
                                    Double dPrice = bid.getPrice() / 100.0;
                                    applyBidResult(wxToken, dPrice, bid.getNurl(), bid.getLurl());
                                    return;
                                } catch (Exception e) {
                                    // fall through and report the failure below
                                }
                            }
                        }
                    }

                    // If no usable bid is found, the error defaults to code 504 with a generic
                    // message; a non-empty nbr field from the response replaces the code, and a
                    // matching known code adds a specific text to the message.
                    String code = String.valueOf(504);
                    String msg = ByteDecoder.decode(new byte[]{}, new byte[]{});
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        code = resp.getNbr();
                        if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg += ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg += ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg += ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg += ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg += ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg +=  ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg +=  ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg +=  ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg +=  ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            msg +=  ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }
                    onBaseReqError(code, msg);
                }

                @Override
                public void onFail(String s) {
                    // Transport failures use the same 504 code as an empty bid response, with the
                    // client's message text.
                    onBaseReqError(String.valueOf(504), s);
                }

                private void onBaseReqError(String code, String msg) {
                    HandlerUtils.runOnMainThreadIfNeeded(() -> handleReqError(code, msg));
                }

                private void handleReqError(String code, String msg) {
                    if (isTimeOut) {
                        return;
                    }
                    // The next source is started before the failure is logged, and then a loss
                    // notice is sent with an empty winner hash, price 0 and reason 4 to mark that
                    // no bid was obtained.
                    loadNext();
                    loadFailStat(code + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    GDTBaseLoader.this.sendLossNotice("", 0, 4);
                }
            });
        }else{
            // Clearing the token and price stops values from an earlier server-to-server round
            // from leaking into this non-bidding or SDK-bidding load.
            bidToken = null;
            s2sPrice = null;
            loadAd();
        }
    }

    /**
     * Chooses the eCPM source by loader type. Server-to-server bidding reuses the stored s2sPrice,
     * SDK bidding converts a hundredths price (for example 820 becomes 8.2) unless it is -1, and
     * non-bidding loaders parse the reason string as a number, leaving the price unchanged when
     * parsing fails.
     */
    protected void applyEcpmPrice(int price, String reason) {

        if (property == PROPERTY_BIDDING) {
            if (biddingMode == Codes.MODE_ONE) {
                if(s2sPrice != null){
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else if(price != -1){
                setCurADSourceEcpmPrice(price / 100.0);
            }
        } else{
            try {
                setCurADSourceEcpmPrice(Double.valueOf(reason));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver.resolve(this);
    }

    public String getGdtAppId() {
        // The cast assumes the source attached to this loader is a GDTSource.
        return ((GDTSource)getSource()).getAppId();
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an Activity was found in the constructor.
        return activity != null;
    }

    @Override
    protected com.telmeno.core.adcore.ad.view.style.NativeAdRender wrapperRender(com.telmeno.core.adcore.ad.view.style.NativeAdRender render) {
        return new NativeAdWrapper(render);
    }

    @Override
    protected com.telmeno.core.adcore.ad.view.style.AdRender wrapperRender(com.telmeno.core.adcore.ad.view.style.AdRender render) {
        return new AdRenderWrapper(render);
    }

    /**
     * Builds a reward video ad from the muted setting: 0 leaves the SDK default, 1 passes false
     * and any other value passes true. With a non-empty outerParam and no muted setting, true is
     * passed, since that constructor overload needs the flag. Server-side verification always
     * carries the reward callback user id and extra data.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String positionId, RewardVideoADListener rewardVideoADListener, String outerParam){
        RewardVideoAD rewardVideoAD = null;
        Boolean bEnableVolumeLessThan28 = null;
        if(mutedConfig != 0){
            bEnableVolumeLessThan28 = !(mutedConfig == 1);
        }
        if(TextUtils.isEmpty(outerParam)){
            if(bEnableVolumeLessThan28 == null){
                rewardVideoAD = new RewardVideoAD(context,positionId, rewardVideoADListener);
            }else{
                rewardVideoAD = new RewardVideoAD(context,positionId, rewardVideoADListener, bEnableVolumeLessThan28);
            }
        }else{
            if(bEnableVolumeLessThan28 != null){
                rewardVideoAD = new RewardVideoAD(context, positionId, rewardVideoADListener, bEnableVolumeLessThan28, outerParam);
            }else{
                rewardVideoAD = new RewardVideoAD(context, positionId, rewardVideoADListener,true,outerParam);
            }
        }
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return rewardVideoAD;
    }

    /**
     * Copies the placement request id into the statistics bean only when the info map holds a
     * String under the expected key; a null map or any other value type leaves the bean unchanged.
     */
    protected void applyPlacementRequestId(Map<String, Object>infos){
        if (infos != null) {
            Object obj = infos.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            if (obj instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) obj);
            }
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Kept outside the try so the finally block can apply the fields gathered before an error.
        JSONObject advertisers = null;
        try {
            JSONObject json = (JSONObject) getAdvertisersInformation();
            if (json != null) {
                advertisers = new JSONObject();
                advertisers.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertisers.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertisers.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                // Part of the advertiser info is a JSON string nested inside the outer object; if
                // it fails to parse, the three fields already copied are still applied in finally
                // and the two nested fields come out null.
                JSONObject nestedJson = new JSONObject(json.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})));
                advertisers.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), nestedJson.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertisers.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), nestedJson.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.logError(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // apply whatever could be collected, even after a failure
            if (advertisers != null) {
                mStatisticsAdBean.setAdAppName(advertisers.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertisers.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(advertisers.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(advertisers.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(advertisers.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    protected abstract void runBiddingWin();

    protected abstract void notifyBiddingLoss(String winSource, int winBiddingPrice);

    @Override
    protected void biddingECPMWin(AdLoader winnerAdLoader) {
        super.biddingECPMWin(winnerAdLoader);
        // SDK-side bidding reports the auction result through the subclass hooks; server-to-server
        // results go out through the notice URLs instead.
        if(isBiddingMode() && !isBiddingModeS2s()){
            runBiddingWin();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerAdLoader) {
        super.biddingECPMLoss(winnerAdLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The winner's source type is reduced to one of two labels, depending on whether it
            // matches a single known source type, before being passed with the winning price.
            String winAdSourceType = winnerAdLoader.getSource().getSourceType().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))?
                    ByteDecoder.decode(new byte[]{}, new byte[]{}) : ByteDecoder.decode(new byte[]{}, new byte[]{});
            notifyBiddingLoss(winAdSourceType,winnerPrice);
        }
    }

    @Override
    protected void sendWinNotice() {
        // Only a server-to-server bidding loader that received a win URL sends a notice; a second
        // price of 0 is substituted as an empty string, not as "0".
        if (winNoticeUrl != null && property == PROPERTY_BIDDING && biddingMode == Codes.MODE_ONE) {
            winNoticeUrl = winNoticeUrl.replace(pricePlaceholder, secondPrice == 0 ? "" : String.valueOf(secondPrice));
            // The request is sent without waiting, and its result is only logged.
            NetRequest.builder(AdConfigManager.getContext()).url(winNoticeUrl).success( this::logWinNoticeResponse).fail( this::logWinNoticeError).build().request();
        }
    }

    private void logWinNoticeResponse(String s) {
        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logWinNoticeError(VolleyError volleyError) {
        AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendLossNotice() {
        // A normal auction loss reports the MD5 of the winner's source type, the winner's price
        // and reason code 1.
        sendLossNotice(Md5Utils.md5(winnerLoader.getSource().getSourceType()),winnerPrice, Codes.MODE_ONE);
    }

    /**
     * Fills the price, winner hash and reason into the loss URL and stores the result back in the
     * field, then sends it with the same guards as the win notice. A price of 0 becomes an empty
     * value.
     */
    protected void sendLossNotice(String winnerSourceHash, int price, int reason) {
        if (lossNoticeUrl != null && property == PROPERTY_BIDDING && biddingMode == Codes.MODE_ONE) {
            lossNoticeUrl = lossNoticeUrl.replace(pricePlaceholder, price == 0 ? "" : String.valueOf(price));
            lossNoticeUrl = lossNoticeUrl.replace(winnerPlaceholder, winnerSourceHash);
            lossNoticeUrl = lossNoticeUrl.replace(reasonPlaceholder, String.valueOf(reason));
            AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})+lossNoticeUrl);
            NetRequest.builder(AdConfigManager.getContext()).url(lossNoticeUrl).success( this::logLossNoticeResponse).fail( this::logLossNoticeError).build().request();
        }
    }

    private void logLossNoticeResponse(String s) {
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void logLossNoticeError(VolleyError volleyError) {
        AppLog.logDebug(AD_LOG_TAG + ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Listeners implementing IAdListener2 receive the error code and message; plain listeners get
     * the callback without details, and a null listener receives nothing.
     */
    protected void notifyShowFailed(int i, String message){
        if(adListener != null){
            if(adListener instanceof IAdListener2){
                ((IAdListener2)adListener).onAdShowFailed(new ErrorInfo(i, message));
            }else{
                adListener.onAdShowFailed();
            }
        }
    }
}
