package com.syvetor.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the back-end stand-in ({@link BackendServer}): the ad networks' server-side bidding, which can't be had.
 * A bid request of Kuaishou (protobuf {@code KuaiShouS2SBiddingBean.Req} at the bidding host), CSJ (protobuf
 * {@code CSJS2SBiddingBean.Req} at {@code bidding/csj}) or Sigmob (JSON with {@code imp} and {@code sdktoken}) is
 * answered with the bid set for its network and position ({@link BackendServer#putBid}), else with the network's
 * "no bid". A bid carries an ad token, its price and win and loss notice URLs on this server
 * ({@code bid/<network>/win|loss}); the server records their GETs as it records every request.
 */
final class AdBidding {
    static final String KUAISHOU = "kuaishou";
    static final String CSJ = "csj";
    static final String SIGMOB = "sigmob";
    private static final String CSJ_PATH = "/bidding/csj";

    /** network + "/" + position id -> price in fen */
    private final Map<String, Integer> bids = new HashMap<>();

    void put(String network, String positionId, int priceFen) {
        bids.put(network + "/" + positionId, priceFen);
    }

    /**
     * @param event filled with the network, position and token of a bid request
     * @return the answer's data, or null when the request is no Kuaishou or CSJ bid request
     */
    ByteString answerProto(String path, byte[] body, String baseUrl, JSONObject event) throws JSONException {
        try {
            if (path.endsWith(CSJ_PATH)) {
                CSJS2SBiddingBean.Req req = CSJS2SBiddingBean.Req.parseFrom(body);
                Integer fen = bid(event, CSJ, req.getPositionId(), req.getSdkToken());
                CSJS2SBiddingBean.Resp.Builder resp = CSJS2SBiddingBean.Resp.newBuilder();
                if (fen == null) {
                    return resp.setStatusCode(204).setDesc("no bid").build().toByteString();
                }
                // Here the adm is a random id. In a CSJ bid answer, the adm is the ad material
                // that the SDK then loads through the won bid.
                return resp.setAdm("adm-" + UUID.randomUUID()).setPrice(fen / 100.0)
                        .addWinNoticeUrl(noticeUrl(baseUrl, CSJ, "win")).addLossNoticeUrl(noticeUrl(baseUrl, CSJ, "loss"))
                        .build().toByteString();
            }
            KuaiShouS2SBiddingBean.Req req = KuaiShouS2SBiddingBean.Req.parseFrom(body);
            if (req.getSdkToken().isEmpty() || req.getAdImpInfoCount() == 0
                    || !bids.containsKey(KUAISHOU + "/" + req.getAdImpInfo(0).getPosId())) {
                return null;
            }
            long fen = bid(event, KUAISHOU, String.valueOf(req.getAdImpInfo(0).getPosId()), req.getSdkToken());
            KuaiShouS2SBiddingBean.AdBids bid = KuaiShouS2SBiddingBean.AdBids.newBuilder().setEcpm(fen).setBidEcpm(fen)
                    .setWinNoticeUrl(noticeUrl(baseUrl, KUAISHOU, "win")).setLossNoticeUrl(noticeUrl(baseUrl, KUAISHOU, "loss"))
                    .build();
            return KuaiShouS2SBiddingBean.Resp.newBuilder().setKsOriginResponse(
                    KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(1).addAdBids(bid)).build().toByteString();
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** the answer to a Sigmob bid request, or null when the body is none */
    JSONObject answerJson(JSONObject body, String baseUrl, JSONObject event) throws JSONException {
        JSONArray imp = body.optJSONArray("imp");
        if (imp == null || imp.length() == 0 || !body.has("sdktoken")) {
            return null;
        }
        String positionId = imp.getJSONObject(0).optString("placementid");
        Integer fen = bid(event, SIGMOB, positionId, body.optString("sdktoken"));
        JSONObject answer = new JSONObject().put("bidid", UUID.randomUUID().toString());
        if (fen == null) {
            return answer.put("nbr", "0");
        }
        JSONObject bid = new JSONObject().put("price", String.valueOf(fen / 100.0))
                .put("nurl", noticeUrl(baseUrl, SIGMOB, "win")).put("lurl", noticeUrl(baseUrl, SIGMOB, "loss"));
        return answer.put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid))));
    }

    /** the price set for the position, or null for no bid (also when the token is empty); noted in the event */
    private Integer bid(JSONObject event, String network, String positionId, String token) throws JSONException {
        Integer fen = token.isEmpty() ? null : bids.get(network + "/" + positionId);
        event.put("bidding", network).put("positionId", positionId).put("token", token).put("priceFen", fen);
        return fen;
    }

    private static String noticeUrl(String baseUrl, String network, String result) {
        return baseUrl + "/bid/" + network + "/" + result;
    }
}
