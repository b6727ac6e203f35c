package com.syvetor.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for GDT's server-side bidding behind the back-end ({@link BackendServer} hands it the protobuf bodies):
 * a bid request ({@code GDTS2SBiddingBean.Req}, told by its buyer id) for a placement (tag id) with a stored price
 * gets one bid at that price (fen) with a fresh ad token and win/loss notice URLs on this server; any other
 * placement gets no bid. Bodies that are not GDT bid requests are left to the server.
 */
final class GdtBidder {
    private final Map<String, Integer> prices = new HashMap<>();

    synchronized void putPrice(String tagId, int fen) {
        prices.put(tagId, fen);
    }

    /** the Resp's bytes for a GDT bid request, or null if the body is none */
    synchronized ByteString answer(byte[] body, String baseUrl) {
        GDTS2SBiddingBean.Req request;
        try {
            request = GDTS2SBiddingBean.Req.parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        if (request.getExt().getBuyerId().isEmpty() || request.getImpCount() == 0) {
            return null;
        }
        String tagId = request.getImp(0).getTagid();
        Integer price = prices.get(tagId);
        if (price == null) {
            return GDTS2SBiddingBean.Resp.newBuilder().build().toByteString();
        }
        String token = UUID.randomUUID().toString();
        GDTS2SBiddingBean.Bid bid = GDTS2SBiddingBean.Bid.newBuilder().setPrice(price)
                .setNurl(baseUrl + "/gdt/win/" + tagId).setLurl(baseUrl + "/gdt/loss/" + tagId).build();
        return GDTS2SBiddingBean.Resp.newBuilder().setToken(token)
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(bid)).build().toByteString();
    }
}
