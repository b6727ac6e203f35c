/*
 * A native ad loader that keeps all of KsNativeAdAdapter's behaviour and overrides only two hooks.
 * It always reports its source type as INTERACTION, and it shows itself by calling the parent's
 * renderNativeInteraction with the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class KsNativeInteractionAdWorker extends KsNativeAdAdapter {
    public KsNativeInteractionAdWorker(Context context, AdSource baseAdInfo, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String innerPos) {
        super(context, baseAdInfo, positionConfigItem, adWorkerListener, adWorkerParams, innerPos);
    }

    /**
     * Returns the same constant for every instance whatever its position config, so any code that
     * branches on the source type treats this loader as an interaction ad.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Prints only when the elapsed time exceeds the fixed threshold
        if (elapsed > 1689144462323L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    /**
     * Hands display to renderNativeInteraction from the parent and passes the activity on
     * unchanged; the timing lines around the call do not change what is shown.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Prints only when the elapsed time exceeds the fixed threshold
        if (elapsed > 1689144462323L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
