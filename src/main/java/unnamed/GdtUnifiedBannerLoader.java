/*
 * Wraps the SDK's UnifiedBannerView as a loader. Without an activity, loadAd records a failure and
 * calls loadNext straight away. With one, it builds a listener, creates bannerView (using bidToken
 * when set), turns off auto refresh and starts the load. The listener turns SDK events into
 * IAdListener calls and base-class stats, and adFailed limits repeated onNoAD calls to one failure
 * report. doShow adds the loaded view to the params container and binds destroy to it. Bidding
 * results, extractJsonInfo and destroy all act on the same bannerView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.controller.ViewLifecycleBinder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtUnifiedBannerLoader extends GDTBaseLoader {

    /**
     * Forwards every argument unchanged to GDTBaseLoader. bannerView stays null until loadAd runs
     * with an activity.
     */
    public GdtUnifiedBannerLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener
            , AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }


    /**
     * Replaced on every loadAd that has an activity. It is null before that, which is why
     * runBiddingWin, doShow, notifyBiddingLoss and destroy check it.
     */
    private UnifiedBannerView bannerView;
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = extractJsonInfo();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    // Walks a chain of private fields of the SDK banner view by reflection
    protected JSONObject extractJsonInfo() throws Throwable {
        // Needs a bannerView created by loadAd. Each step feeds the value it found into the next
        // lookup, so a null anywhere throws NullPointerException at the next getClass call.
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedBannerView bannerView = this.bannerView;
        Object current = ReflectionUtil.getFieldValue(bannerView, bannerView.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The lookup class switches among the object's own class, its superclass and its
        // superclass's superclass. The chain therefore depends on where each field is declared in
        // the SDK's classes.
        current = ReflectionUtil.getFieldValue(current, current.getClass().getSuperclass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        current = ReflectionUtil.getFieldValue(current, current.getClass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The final value is cast to JSONObject. Any other type throws ClassCastException.
        JSONObject jSONObject = (JSONObject) ReflectionUtil.getFieldValue(current, current.getClass().getSuperclass(),
                ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    /**
     * Set by the first onNoAD and never cleared in this class. Later onNoAD calls only log,
     * including calls that follow another loadAd.
     */
    private boolean adFailed;
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The banner view is built from activity. Without one, the load ends before any SDK object
        // is created: the failure is logged, loadNext is called, and then the stat is recorded.
        if (activity == null) {
            String failInfo = ByteDecoder.decode(new byte[]{}, new byte[]{});
            AppLog.logInfo(AD_LOG_TAG, failInfo);
            loadNext();
            loadFailStat(failInfo);
            // The toast appears only in debug mode. It joins sceneAdId with the same failure text.
            if (AdConfigManager.getInstance().isDebugMode()) {
                Toast.makeText(context, ByteDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + failInfo, Toast.LENGTH_SHORT).show();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1689144464064L) {
                System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Returning early leaves bannerView untouched, so it may still hold a view from an
            // earlier load.
            return;
        }
        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.logInfo(AD_LOG_TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                // Only the first failure sends the loss notice (empty id, price 0, reason 3),
                // calls loadNext and records the stat. Here loadNext runs before the stat, the
                // reverse of the splash worker.
                if (!adFailed) {
                    sendLossNotice("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    adFailed = true;
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689144464063L) {
                    System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long currentTimeMillis = System.currentTimeMillis();
                // bannerView is already assigned when this fires, because loadAD is called only
                // after the assignment. Price and request id are applied before listeners hear of
                // the load.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                applyPlacementRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689144464063L) {
                    System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    // Showing is reported on exposure here. The splash worker reports it on
                    // present instead.
                    adListener.onAdShowed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689144464063L) {
                    System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689144464063L) {
                    System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689144464063L) {
                    System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                // Leaving the application raises no listener event.
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689144464063L) {
                    System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // An empty or null bidToken selects the three-argument constructor. Otherwise null and
        // bidToken are passed as the fourth and fifth arguments.
        if (TextUtils.isEmpty(bidToken)) {
            this.bannerView = new UnifiedBannerView(activity, positionId, bannerADListener);
        } else {
            this.bannerView = new UnifiedBannerView(activity, positionId, bannerADListener, null, bidToken);
        }
        // 关闭自动刷新
        this.bannerView.setRefresh(0);
        // Results arrive later through bannerADListener, as onADReceive or onNoAD.
        this.bannerView.loadAD();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void runBiddingWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.bannerView != null) {
            this.bannerView.sendWinNotification(winnerPrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The view is added only while it has no parent, so repeated doShow calls do not add it
        // twice. If there is no container, nothing happens and no failure is reported.
        if (this.bannerView != null && this.params != null && this.params.getBannerContainer() != null && this.bannerView.getParent() == null) {
            this.params.getBannerContainer().addView(this.bannerView);
            // Hands the container, the view and this loader's destroy to ViewLifecycleBinder, so
            // the binder can call destroy.
            ViewLifecycleBinder.bind(this.params.getBannerContainer(), this.bannerView, this::destroy);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void notifyBiddingLoss(String adId, int winnerPrice) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.bannerView != null) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            this.bannerView.sendLossNotification(winnerPrice, 1, adId);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class is torn down first, and the SDK view after it. The view is destroyed only
        // if loadAd created one.
        super.destroy();
        AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689144464064L) {
            System.out.println(currentTimeMillis2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
