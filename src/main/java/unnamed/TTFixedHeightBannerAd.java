/*
 * Is a TTBannerExpressAd that always requests its template at a fixed height instead of the
 * parent's default.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TTFixedHeightBannerAd extends TTBannerExpressAd {
    public TTFixedHeightBannerAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String tag) {
        super(ctx, adSource, positionConfigItem, adListener, workerParams, tag);
        // Set right after the super constructor, before any slot is built by getBidToken or
        // loadAd, so every request carries the 45 dp height in place of 0.
        expressHeight = 45;
    }
}
