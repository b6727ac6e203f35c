package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * 广告位监听回调
 */
public interface AdPositionListener {
    /** 广告位配置成功回调 */
    void onPositionLoaded(PositionConfigBean positionConfigBean);

    /** 广告位配置失败回调 */
    void onLoadFailed(int retryCode, String msg);
}
