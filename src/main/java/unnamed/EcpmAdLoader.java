/*
 * Abstract base for Baidu loaders that work in ECPM or bidding mode. parsePrice turns the SDK's
 * price string from fen into yuan and keeps the result in a field. getPriceText later reads that
 * field, so it must run after parsePrice, or it takes the not-yet-parsed branch. buildEcpmParams
 * describes a losing rival for price reporting, and buildBaiduRequestParams copies stored bid data
 * from BidRecordManager into a Baidu request builder. setAdvertisersEvent reads advertiser details
 * by reflection from the object that the getRawAdObject hook returns, and writes them into the
 * statistics bean.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 百度ecpm模式
 */
abstract class EcpmAdLoader extends AdLoader {

    public EcpmAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, sourceConfig, positionConfig, adListener, adWorkerParams, requestId);
    }

    /**
     * 标识这是一个 Bidding 模式的广告
     */
    final boolean isBidding() {
        long startTime = System.currentTimeMillis();
        // The loader counts as bidding only when the inherited property equals PROPERTY_BIDDING;
        // any other property means plain ECPM mode.
        boolean bidding = this.property == PROPERTY_BIDDING;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462914L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bidding;
    }

    /**
     * Starts at Double.MIN_VALUE, the smallest positive double, which means parsePrice has not run
     * yet; getPriceText tells this apart from the negative markers.
     */
    private double price = Double.MIN_VALUE;
    private static final double PARSE_ERROR_PRICE = -2.0;
    private static final double NO_PRICE = -1.0;
    /**
     * A tiny positive value, so it cannot clash with the negative markers -1 and -2.
     */
    private static final double NO_PRICE_MARKER = Double.MIN_VALUE;

    /**
     * Returns the price in yuan and also stores it in the field, so later calls to getPriceText
     * see the same value.
     */
    final double parsePrice(String eCPMLevel) {
        long startTime = System.currentTimeMillis();
        // A null or empty string means the SDK gave no price: the field becomes -1 and -1 is
        // returned at once.
        if (eCPMLevel == null || eCPMLevel.isEmpty()) {
            price = NO_PRICE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144462914L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return -1;
        }

        try {
            //  eCPMLevel 的分转为元
            price = Double.parseDouble(eCPMLevel);
            // For example, "1250" parses to 1250.0 and is stored as 12.5.
            price = price / 100.0;
        } catch (Exception e) {
            // Any string that is not a number, such as "abc", leaves -2 in the field, and that -2
            // is returned.
            price = PARSE_ERROR_PRICE;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return price;
    }

    /**
     * Picks a label from the stored price. -1 gets one text. A field that was never parsed gets a
     * text chosen by the bidding flag. Every other value, the parse-error -2 included, gets a
     * shared text.
     */
    final String getPriceText() {
        long startTime = System.currentTimeMillis();
        String text;
        // Exact comparison works because the field is set straight from these constants, with no
        // arithmetic on them.
        if (price == NO_PRICE) {
            text = ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (price == NO_PRICE_MARKER) {
            if (isBidding()) {
                text = ByteDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                text = ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            text = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return text;
    }


    /**
     * 是否支持同时比较
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reports support for ECPM comparison unconditionally, whatever price was parsed.
        return true;
    }


    /**
     * With no listener nothing is reported.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            // Listeners that implement IAdListener2 get the code and message wrapped in an
            // ErrorInfo.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                // Older listeners get the no-argument callback, so the code and message are
                // dropped.
                adListener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 构造ecpm上报 的参数
     */
    protected HashMap<String, Object> buildEcpmParams(AdLoader loser) {
        // With a null loser the map comes back empty. Otherwise it holds the loser's price and a
        // number that identifies the loser's source type.
        long startTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        if (loser != null) {
            double loserPrice = loser.getEcpm();
            // getEcpm is in yuan and is sent in fen, with the fraction cut off. For example, 12.5
            // becomes 1250.
            int ecpm = (int) (loserPrice * 100);

            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ecpm);

            // The loser must have a non-null source, because its type is read with no null check.
            String loserSource = loser.getSource().getSourceType();
            // The six known source types map to codes 1, 2, 3, 4, 5 and 9, checked in this order.
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(loserSource)) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(loserSource)) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 2);
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(loserSource)) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(loserSource)) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 4);
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(loserSource)) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 5);
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(loserSource)) {
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 9);
            } else {
                // Any other source type, null included, gets code 10.
                params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 10);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return params;
    }

    /**
     * 构建百度bid广告 请求参数
     */
    protected RequestParameters.Builder buildBaiduRequestParams() {
        long startTime = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The stored bid data depends on both the position type and the bidding mode, so the same
        // position can get different extras in each mode.
        ArrayMap<String, String> extParams = BidRecordManager.getInstance().getBaiduParams(positionType, isBidding());
        AppLog.logVerbose(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionType + ByteDecoder.decode(new byte[]{}, new byte[]{}) + isBidding() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + (extParams != null ? extParams.toString() : ""));
        // With no stored data the builder comes back with no custom extras.
        if (extParams != null) {
            // Each of the four values is looked up by key in the stored map, so a missing key adds
            // a null value.
            builder.addCustExt(ByteDecoder.decode(new byte[]{}, new byte[]{}), extParams.get(ByteDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(ByteDecoder.decode(new byte[]{}, new byte[]{}), extParams.get(ByteDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(ByteDecoder.decode(new byte[]{}, new byte[]{}), extParams.get(ByteDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(ByteDecoder.decode(new byte[]{}, new byte[]{}), extParams.get(ByteDecoder.decode(new byte[]{}, new byte[]{})));
            // The whole map's text is kept in the statistics bean, which ties the stats record to
            // the extras sent.
            mStatisticsAdBean.setCsjRequestId(extParams.toString());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return builder;
    }

    /**
     * 尝试获得原生广告对象
     */
    protected Object getRawAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The base version returns null, so unless this hook is overridden, setAdvertisersEvent
        // records only nulls.
        return null;
    }

    @Override
    protected void setAdvertisersEvent() {
        long startTime = System.currentTimeMillis();
        String adAppName = null;
        String adTitle = null;
        String adDesc = null;
        String adAppPackageName = null;
        String adAppDeveloperName = null;
        Object rawAd = null;
        // Any Throwable from the hook is logged and treated as no ad object.
        try {
            rawAd = getRawAdObject();
        } catch (Throwable e) {
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (rawAd != null) {
            // Six fields are read by name from the SDK object; the icon URL is only logged, never
            // stored.
            ReflectUtils reflectObject = ReflectUtils.reflect(rawAd);
            Object mTitle = reflectObject.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object mMessage = reflectObject.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object mAppName = reflectObject.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object mAppPackageName = reflectObject.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object mAppDeveloper = reflectObject.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();
            Object mIconUrl = reflectObject.field(ByteDecoder.decode(new byte[]{}, new byte[]{})).get();

            // Only String values are kept; a missing field or a value of another type leaves the
            // entry null.
            if (mTitle instanceof String) {
                adTitle = (String) mTitle;
            }
            if (mMessage instanceof String) {
                adDesc = (String) mMessage;
            }
            if (mAppName instanceof String) {
                adAppName = (String) mAppName;
            }
            if (mAppPackageName instanceof String) {
                adAppPackageName = (String) mAppPackageName;
            }
            if (mAppDeveloper instanceof String) {
                adAppDeveloperName = (String) mAppDeveloper;
            }
            AppLog.logDebug(AD_LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adTitle + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adDesc + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adAppName + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adAppPackageName + ByteDecoder.decode(new byte[]{}, new byte[]{}) + adAppDeveloperName + ByteDecoder.decode(new byte[]{}, new byte[]{}) + mIconUrl);
        }
        // The five setters run even with no ad object, so values from an earlier ad are
        // overwritten with null.
        mStatisticsAdBean.setAdAppName(adAppName);
        mStatisticsAdBean.setAdAppDeveloperName(adAppDeveloperName);
        mStatisticsAdBean.setAdAppPackageName(adAppPackageName);
        mStatisticsAdBean.setAdDesc(adDesc);
        mStatisticsAdBean.setAdTitle(adTitle);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a text dump: the class name, then one line per field with two spaces of indent, then
     * a closing text.
     */
    protected String dumpObjectFields(Object object) {
        long startTime = System.currentTimeMillis();
        // The object must not be null, because getClass is called on it directly.
        Class<?> clazz = object.getClass();
        StringBuilder sb = new StringBuilder();
        // The line terminator comes from a system property and is read once for the whole dump.
        String nl = System.getProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(clazz.getName()).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(nl);
        // getDeclaredFields gives only the fields of the runtime class itself, so inherited fields
        // are not listed.
        for (Field f : clazz.getDeclaredFields()) {
            f.setAccessible(true);
            sb.append("  ").append(f.getName()).append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            Object value = null;
            try {
                // If access is refused, the value stays null and is written as "null".
                value = f.get(object);
            } catch (IllegalAccessException ignored) {

            }
            sb.append(value).append(nl);
        }
        sb.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144462915L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
