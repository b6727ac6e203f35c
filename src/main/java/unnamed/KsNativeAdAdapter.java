/*
 * Requests a Kuaishou native ad through the SDK's load manager and keeps only the first ad
 * returned, wrapping it in a KsNativeAdView stored in nativeAdData before notifying the listener.
 * When the request fails or returns nothing usable, it moves on to the next source with loadNext
 * and records a failure stat. Showing renders that wrapped view. Advertiser details are read by
 * reflection from the stored ad, so a load must succeed first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流
 */

public class KsNativeAdAdapter extends KuaishouAdLoader {

    /**
     * Assigned only on a successful load. It stays null after an error or an empty result.
     */
    private KsNativeAd nativeAd;

    public KsNativeAdAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionName) {
        super(ctx, adSource, mPositionConfigItem, adListener, adWorkerParams, positionName);
    }

    @Override
    protected void loadAd() {
        runIfSdkReady(this::getBidToken);
    }

    private void getBidToken() {
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(),
                new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        AppLog.logInfo(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        // Falls through to the next source first, then records the error code
                        // concatenated with the message.
                        loadNext();
                        loadFailStat(errorCode + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onNativeAdLoad(List<KsNativeAd> arrayList) {
                        // An empty or null list, or a null first entry, counts as a failure just
                        // like onError. Any ads after index zero are ignored.
                        if (arrayList != null && !arrayList.isEmpty() && arrayList.get(0) != null) {
                            nativeAd = arrayList.get(0);
                            // Request params are set before onAdLoaded fires, so listeners see
                            // them already filled in.
                            setRequestParams(nativeAd.getMediaExtraInfo());
                            nativeAdData = new KsNativeAdView(nativeAd,adListener);
                            if (adListener != null) {
                                 adListener.onAdLoaded();
                            }
                        } else {
                            loadNext();
                            loadFailStat(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity argument is not used; rendering relies on the nativeAdData built at load
        // time.
        renderNativeView();
    }

    /**
     * 获取广告具体信息
     *
     * @return 通过反射读取的广告信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws NullPointerException if nativeAd is still null. getDeclaredField searches only
        // the concrete class, not its superclasses, so the caller must handle the declared
        // Throwable.
        Class cla_KsFeedAd = nativeAd.getClass();
        Field field = cla_KsFeedAd.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        com.kwad.sdk.core.response.model.AdInfo adInfo = (com.kwad.sdk.core.response.model.AdInfo) field.get(nativeAd);
        return adInfo;
    }
}
