/*
 * Base for loaders that can bid. It records the server-side bid price and then passes the bid
 * result on to AdLoader's own handling, and lets subclasses say whether bidding goes through the
 * server.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 可走服务端竞价的加载器: 联盟的竞价方式, 以及服务端竞价的出价 (元)
 */
public abstract class BaseBiddingAdLoader extends AdLoader {
    /** 服务端竞价的出价 (元); 未竞价时为 null */
    protected Double s2sPrice;

    public BaseBiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    /** 竞价位是否走服务端竞价 (否则客户端比价) */
    protected boolean isBiddingModeS2s() {
        // Defaults to client-side price comparison; subclasses that bid through the server
        // override this.
        return false;
    }

    @Override
    protected void applyBidResult(String token, Double price, String winNotice, String lossNotice) {
        // Set before the super call, so code reached from there already sees the new price; a null
        // price clears it.
        s2sPrice = price;
        super.applyBidResult(token, price, winNotice, lossNotice);
    }
}
