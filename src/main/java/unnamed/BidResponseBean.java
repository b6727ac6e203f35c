package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 广告竞价响应模型类
 */
public class BidResponseBean {
    /**token*/
    @JSONField(name = "token")
    public String token;

    /**bid的结果信息*/
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    /**bid失败的原因*/
    @JSONField(name = "nbr")
    public String noBidReason;

    /**
     * 广告bid的结果信息类
     */
    public static class SeatBid {
        /**广告详情*/
        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * 广告详情类
         */
        public static class Bid {
            /**出价*/
            @JSONField(name = "price")
            public String price;

            /**胜利通知url*/
            @JSONField(name = "nurl")
            public String winNoticeUrl;

            /**失败通知url*/
            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }
    }
}
