/*
 * Keeps every loading step of TTFeedAdWorker and only changes how a loaded ad is shown: doShow
 * hands the activity to renderNativeInteraction instead of using the parent's display path, and
 * times that call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 原生交互广告工作器
 */
public class TTFeedInteractionAdWorker extends TTFeedAdWorker {

    /**
     * 原生交互广告工作器
     * @param context context
     * @param adSource 广告源
     * @param configItem 广告配置项目
     * @param innerListener 广告监听
     * @param params 广告工作器参数
     * @param adPoId 广告位id
     */
    public TTFeedInteractionAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener innerListener, AdWorkerParams params, String adPoId) {
        // All arguments go unchanged to TTFeedAdWorker, so loading, listeners and position id
        // behave as in the parent.
        super(context, adSource, configItem, innerListener, params, adPoId);
    }

    @Override
    protected void doShow(Activity activity) {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 渲染原生交互广告
        renderNativeInteraction(activity);

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464029L;
        // Only a call that takes longer than maxTime milliseconds prints the elapsed time and the
        // decoded text.
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
