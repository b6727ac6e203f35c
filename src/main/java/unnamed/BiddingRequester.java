/*
 * A single, lazily created instance sends each bidding request through ProtoRequest and passes the
 * outcome to the caller's NetCallback: the parsed response on success, or only the error message
 * on failure. Nothing is kept between calls.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.UrlHelper;
import com.telmeno.core.base.utils.TokenUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

/**
 * 穿山甲服务端竞价: 把 SDK 的竞价 token 与广告位发给竞价服务 (protobuf), 应答 (素材、价格、胜出/落选通知地址) 交给回调
 */
public final class BiddingRequester extends BaseNetController {
    /** 竞价服务的接口路径 */
    private static final String BIDDING_PATH = "bidding/csj";

    /**
     * Private so that SingletonHolder is the only place an instance is created.
     */
    private BiddingRequester() {
        super(AdConfigManager.getContext());
    }

    public static BiddingRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void requestBidding(String token, String sceneAdId, String positionId, NetCallback<CSJS2SBiddingBean.Resp> callback) {
        // Null scene and position ids become empty strings, because protobuf builder setters
        // reject null. The token passes through TokenUtils.formatToken first.
        CSJS2SBiddingBean.Req req = CSJS2SBiddingBean.Req.newBuilder()
                .setSdkToken(TokenUtils.formatToken(token))
                .setSceneAdId(sceneAdId == null ? "" : sceneAdId)
                .setPositionId(positionId == null ? "" : positionId)
                .build();
        ProtoRequest.builder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(req)
                .url(UrlHelper.joinUrl(UrlHelper.getBiddingHost(), BIDDING_PATH))
                .method(Request.Method.POST)
                .success((Response.Listener<CSJS2SBiddingBean.Resp>) callback::onSuccess)
                .fail(error -> callback.onFail(error.getMessage()))
                .build()
                .execute();
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which creates exactly one
     * instance.
     */
    private static class SingletonHolder {
        private static final BiddingRequester INSTANCE = new BiddingRequester();
    }
}
