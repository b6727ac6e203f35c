/*
 * An ad listener that also receives a data object through onData.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/**
 * 广告数据监听回调
 */
public interface AdDataListener extends IAdListener {

    void onData(Object model);
}
