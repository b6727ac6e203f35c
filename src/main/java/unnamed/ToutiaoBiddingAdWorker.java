/*
 * Acts as a bidding worker on top of CsjBiddingLoader that contributes only a bid token.
 * getBidToken asks the TTAdSdk manager for a token for the slot that buildAdSlot returns. loadAd
 * records a load failure and hands off to loadNext without requesting an ad, and doShow shows
 * nothing. Every override wraps its body in the same elapsed-time check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 头条广告平台
 */
public class ToutiaoBiddingAdWorker extends CsjBiddingLoader {

    /**
     * 头条广告平台
     * @param context context
     * @param adSource 广告源
     * @param configItem 广告配置项目
     * @param innerListener 广告监听
     * @param params 广告工作器参数
     * @param adPoId 广告位id
     */
    public ToutiaoBiddingAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener innerListener, AdWorkerParams params, String adPoId) {
        // Passes every argument to CsjBiddingLoader unchanged; this class keeps no state of its
        // own.
        super(context, adSource, configItem, innerListener, params, adPoId);
    }

    @Override
    protected String getBidToken() {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // The token is requested with ad type 2 for the slot that buildAdSlot returns, and it is
        // returned unchanged after the timing check.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        // 构建广告槽
        AdSlot adSlot = buildAdSlot();
        // 获取竞价令牌，广告类型为 2
        String bidToken = ttAdManager.getBiddingToken(adSlot, true, 2);

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464029L;
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return bidToken;
    }

    /**
     * The failure is recorded before loadNext runs, so the stat is in place before the next
     * attempt starts; this worker never loads an ad itself.
     */
    @Override
    protected void loadAd() {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 记录加载失败
        loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // 加载下一个
        loadNext();

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464029L;
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shows nothing; the body holds only the timing check.
     */
    @Override
    protected void doShow(Activity activity) {
        // 获取当前时间戳
        long startTime = System.currentTimeMillis();

        // 获取结束时间戳
        long endTime = System.currentTimeMillis();
        // 计算执行时间
        long takeTime = endTime - startTime;

        // 超过一定时间记录
        long maxTime = 1689144464029L;
        if (takeTime > maxTime) {
            // 输出执行时间日志
            System.out.println(takeTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
