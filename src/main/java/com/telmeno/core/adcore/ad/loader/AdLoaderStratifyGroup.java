/*
 * Runs one layer of loaders for a scene ad request and decides the layer's result. addLoader
 * creates each loader through AdSourceRegistry with a private listener. load starts them all after
 * setting a pending count, and every success or failure lowers that count. When it reaches zero,
 * settle runs on a later main-thread message. settle picks the loaded loader with the highest
 * ecpm, sets its second price, records the bid, sends win and loss notices, and reports to the
 * Callback. After that, only the winner's show-time events reach the outside listener.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位的一层加载器: 同层的加载器一起加载, 都有结果 (成功、失败或超时) 后, 已加载者中 ecpm 最高的胜出,
 * 胜者与落选者各得通知; 整层失败时由下一层接着加载。
 */
public class AdLoaderStratifyGroup {

    /** 一层的结果 */
    public interface Callback {
        /**
         * Called once, after settling, with the loaded loader that has the highest ecpm.
         */
        void onGroupLoaded(AdLoaderStratifyGroup group, AdLoader winner);

        /**
         * Called when no loader loaded. error is the last failure message in loader order, or "no
         * ad".
         */
        void onGroupFailed(AdLoaderStratifyGroup group, String error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdLoader> loaders = new ArrayList<>();
    private final SceneAdRequest request;
    private IAdListener out;
    private final Callback callback;
    /**
     * Number of loaders not yet finished. load sets it, and each loader lowers it once.
     */
    private int pending;
    /**
     * Set when settle is posted, so it cannot be posted a second time.
     */
    private boolean settling;
    /**
     * True once settle has run, whether the layer won or failed.
     */
    private boolean finished;
    private AdLoader winner;

    /**
     * @param out 展示期间胜者的事件转给它
     */
    public AdLoaderStratifyGroup(SceneAdRequest request, IAdListener out, Callback callback) {
        this.request = request;
        this.out = out;
        this.callback = callback;
    }

    /** 由配置项所属联盟的广告源创建加载器; 没有能处理它的广告源时返回 null */
    public AdLoader addLoader(Context context, PositionConfigBean.PositionConfigItem item, AdWorkerParams params) {
        LoaderListener listener = new LoaderListener();
        // The listener is created before the loader because the registry needs it. It learns its
        // loader right after creation.
        AdLoader loader = AdSourceRegistry.getInstance().createLoader(context, item, listener, params, request.getPositionId());
        // When no source handles the item, nothing is added and null is returned.
        if (loader == null) {
            return null;
        }
        listener.loader = loader;
        // Links the loader back so that its loadNext reaches onLoaderFailed.
        loader.group = this;
        loader.sceneAdRequest = request;
        loaders.add(loader);
        return loader;
    }

    public boolean isEmpty() {
        return loaders.isEmpty();
    }

    public void load() {
        // Set before any loader starts, because a loader may finish synchronously inside runLoad.
        // With no loaders, settle is never posted and no Callback fires.
        pending = loaders.size();
        // Loops over a copy, so changes to the list while loaders start do not disturb the loop.
        for (AdLoader loader : new ArrayList<>(loaders)) {
            loader.runLoad();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public AdLoader getWinner() {
        return winner;
    }

    /** 展示期间胜者的事件改转给 out (缓存的加载器交给新的广告位请求时) */
    public void setListener(IAdListener out) {
        this.out = out;
    }

    public void destroy() {
        // Removes a pending settle so that no Callback fires after destroy, then destroys every
        // loader.
        handler.removeCallbacksAndMessages(null);
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
    }

    void onLoaderLoaded(AdLoader loader) {
        // Counts the loader only if onLoaded accepted the result, so late or repeated successes do
        // not lower pending.
        if (loader.onLoaded()) {
            onLoaderDone();
        }
    }

    /**
     * Reached only through loadNext, which calls here at most once per loader.
     */
    void onLoaderFailed(AdLoader loader) {
        onLoaderDone();
    }

    /** 结算放到下一轮消息: 加载器在 loadNext() 之后才记下失败原因 */
    private void onLoaderDone() {
        // Example: with three loaders, pending starts at 3 and the third completion brings it to 0
        // and posts settle.
        pending--;
        if (pending > 0 || settling) {
            return;
        }
        settling = true;
        handler.post(this::settle);
    }

    private void settle() {
        finished = true;
        AdLoader best = null;
        String error = null;
        for (AdLoader loader : loaders) {
            if (loader.isLoaded()) {
                // Uses strictly greater, so on a tie the earliest loader in list order wins.
                if (best == null || loader.getEcpm() > best.getEcpm()) {
                    best = loader;
                }
            } else if (loader.getFailMessage() != null) {
                error = loader.getFailMessage();
            }
        }
        if (best == null) {
            callback.onGroupFailed(this, error != null ? error : "no ad");
            return;
        }
        winner = best;
        // Highest ecpm among the other loaded loaders, in fen, or 0 if the winner loaded alone.
        // Example: 3.0, 2.5 and 1.2 yuan give the winner 300 and a second price of 250.
        int second = 0;
        for (AdLoader loader : loaders) {
            if (loader != best && loader.isLoaded()) {
                second = Math.max(second, AdLoader.toFen(loader.getEcpm()));
            }
        }
        best.secondPrice = second;
        // Recorded before any notice goes out, using the winner's position type, price in fen and
        // source type.
        BidRecordManager.getInstance().record(best.getPositionType(), AdLoader.toFen(best.getEcpm()),
                best.getSource().getSourceType());
        // Only loaders that loaded get a loss notice. Failed or timed-out loaders get none.
        for (AdLoader loader : loaders) {
            if (loader == best) {
                loader.biddingECPMWin(best);
            } else if (loader.isLoaded()) {
                loader.biddingECPMLoss(best);
            }
        }
        // The Callback runs only after every notice has been sent.
        callback.onGroupLoaded(this, best);
    }

    /** 一个加载器的监听: 加载结果交给本层, 展示期间胜者的事件转给 out */
    private final class LoaderListener implements IAdListener2 {
        AdLoader loader;

        private IAdListener target() {
            // Events pass through only for the settled winner. Before settling, and for losers,
            // they are dropped.
            return loader != null && loader == winner ? out : null;
        }

        @Override
        public void onAdLoaded() {
            // loader is null until addLoader sets it, and callbacks before that are ignored.
            if (loader != null) {
                onLoaderLoaded(loader);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (loader != null) {
                // Stores the message, then ends the loader. loadNext ignores the call unless the
                // loader is still loading.
                loader.loadFailStat(msg);
                loader.loadNext();
            }
        }

        @Override
        public void onAdClicked() {
            IAdListener t = target();
            if (t != null) t.onAdClicked();
        }

        @Override
        public void onAdShowed() {
            IAdListener t = target();
            if (t != null) t.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            IAdListener t = target();
            if (t != null) t.onAdShowFailed();
        }

        @Override
        public void onAdClosed() {
            IAdListener t = target();
            if (t != null) t.onAdClosed();
        }

        @Override
        public void onSkippedVideo() {
            IAdListener t = target();
            if (t != null) t.onSkippedVideo();
        }

        @Override
        public void onVideoFinish() {
            IAdListener t = target();
            if (t != null) t.onVideoFinish();
        }

        @Override
        public void onStimulateSuccess() {
            IAdListener t = target();
            if (t != null) t.onStimulateSuccess();
        }

        @Override
        public void onRewardFinish() {
            IAdListener t = target();
            if (t != null) t.onRewardFinish();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            IAdListener t = target();
            // Uses the plain onAdShowFailed when out is only an IAdListener.
            if (t instanceof IAdListener2) ((IAdListener2) t).onAdShowFailed(errorInfo);
            else if (t != null) t.onAdShowFailed();
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo extraReward) {
            IAdListener t = target();
            // Dropped when out is not an IAdListener2.
            if (t instanceof IAdListener2) ((IAdListener2) t).onAdExtraReward(extraReward);
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            IAdListener t = target();
            if (t instanceof IAdListener2) ((IAdListener2) t).onStimulateFail(errorInfo);
        }
    }
}
