/*
 * Singleton client that sends a server-to-server bidding request to the bidding host as a protobuf
 * POST. requestBidding builds a Req holding the formatted token and one AdImpInfo, and sends it
 * through ProtoRequest, which uses the Resp default instance as its parsing prototype. Outcomes
 * reach the NetCallback through two static helpers: onBiddingSuccess logs the response as JSON
 * text and then calls onSuccess, and onBiddingError passes only the error message to onFail. The
 * request URL is joined explicitly from the bidding host and two path segments, not taken from the
 * getRequestPath or getBaseUrl overrides.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.UrlHelper;
import com.telmeno.core.base.utils.TokenUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

public class KuaiShouBiddingClient extends BaseNetController {

    /**
     * Reads AdConfigManager.getContext() at construction, so the manager must be initialized
     * before the first getInstance call.
     */
    protected KuaiShouBiddingClient() {
        super(AdConfigManager.getContext());
    }

    /**
     * The holder class is initialized once, on first access, giving a lazy singleton without
     * explicit locking.
     */
    public static KuaiShouBiddingClient getInstance() {
        long startTime = System.currentTimeMillis();
        KuaiShouBiddingClient instance = KuaiShouBiddingClient.SingletonHolder.INSTANCE;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * posId must be a decimal long: Long.parseLong throws NumberFormatException for null or
     * non-numeric input before any request is built, and that exception reaches the caller instead
     * of netCallback. Exactly one impression entry is sent per call.
     */
    public final void requestBidding(String token,String posId, NetCallback<KuaiShouS2SBiddingBean.Resp> netCallback) {
        long startTime = System.currentTimeMillis();
        ((ProtoRequest) ProtoRequest.builder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(TokenUtils.formatToken(token))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                        .build())
                .url(UrlHelper.joinUrl(UrlHelper.getBiddingHost(),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{})))
                .method(Request.Method.POST)
                .success(new Response.Listener<KuaiShouS2SBiddingBean.Resp>() {
            @Override
            public void onResponse(KuaiShouS2SBiddingBean.Resp response) {
                // The success path is delegated to the static helper so logging and the callback
                // stay in one place.
                onBiddingSuccess(netCallback, response);
            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The failure path is delegated the same way, so the callback sees only a message
                // string.
                onBiddingError(netCallback, volleyError);
            }
        }).build()).execute();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The whole response is converted to JSON text for the info log before the callback runs, so
     * large responses cost extra work on this path.
     */
    private static void onBiddingSuccess(NetCallback<KuaiShouS2SBiddingBean.Resp> netCallback, KuaiShouS2SBiddingBean.Resp response) {
        long startTime = System.currentTimeMillis();
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
        netCallback.onSuccess(response);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void onBiddingError(NetCallback<KuaiShouS2SBiddingBean.Resp> netCallback, VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        // getMessage can be null, so onFail may receive null, and any status code carried by the
        // VolleyError is not passed on.
        netCallback.onFail(volleyError.getMessage());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Used by the base class's URL handling; requestBidding builds its URL itself and does not
     * read this value.
     */
    @Override
    protected String getRequestPath() {
        long startTime = System.currentTimeMillis();
        String requestPath = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return requestPath;
    }

    /**
     * Returns the same bidding host that requestBidding passes to joinUrl directly.
     */
    @Override
    protected String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String baseUrl = UrlHelper.getBiddingHost();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462330L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return baseUrl;
    }

    /**
     * Holds the single instance that getInstance returns.
     */
    private static class SingletonHolder {
        private static final KuaiShouBiddingClient INSTANCE = new KuaiShouBiddingClient();
    }
}
