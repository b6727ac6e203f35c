/*
 * Turns ad lifecycle events and plain beans into JSON events and hands them to
 * AdControllerManager, and some event types also go to ThirdPartyStatistics. Each public static
 * report method fills a fresh JSONObject, usually through putAdPositionFields, putAdDetailFields
 * and putLimitFields. It then merges the bean's own event data with putSensorsData and calls
 * sendAndUpload or sendToController on the lazily created singleton. Both senders run
 * buildPayload, which starts from the device and app fields captured once in commonParams and adds
 * the network, the city and a timestamp to each event. reportRequestResult is the only method that
 * filters events, checking code and message with isCodeMatching against the static errorMessages
 * table.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.controller.AdControllerManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.LoaderConfig;
import com.telmeno.core.adcore.ad.statistics.bean.DetailBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsBean;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.DeviceUtils;
import com.telmeno.core.sensorsdata.SensorsDataUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reporting is all static; the only instance state is commonParams, which is fixed when the
 * singleton is constructed and is read by buildPayload for every event.
 */
public class StatisticsReporter {

    /**
     * Log tag used by buildPayload and reportRequestResult for their debug output; it is public
     * and not final, so any caller can replace it.
     */
    public static String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Holder idiom: the JVM initializes this nested class only on the first getInstance call, so
     * the reporter is constructed and buildCommonParams runs at that point. Class initialization
     * guarantees this happens once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }

    /**
     * Private accessor used by every static report method. The first call pays for
     * buildCommonParams, which queries the package manager and the display, so AdConfigManager's
     * context must already be available by then.
     */
    private static StatisticsReporter getInstance() {
        long startTime = System.currentTimeMillis();
        StatisticsReporter result = SingletonHolder.INSTANCE;
        long cost = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are printed only when they exceed this fixed threshold. Every
        // method in the class ends with the same measure-and-compare tail, which has no effect on
        // what is reported.
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Device, OS, app and screen fields built once by buildCommonParams and wrapped unmodifiable.
     * buildPayload copies them into each event, so values that change at runtime, such as screen
     * rotation, keep the state they had at construction.
     */
    private final Map<String, Object> commonParams;
    /**
     * Per-code message filter read by isCodeMatching: a code absent from this table never matches,
     * and an empty value matches any message.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Filled once at class load. Each value is compared with a request's message by
        // isCodeMatching, either whole or split into alternatives.
        errorMessages.put(310001,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40004,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put( 5004,ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Code 200 maps to the empty string, which isCodeMatching treats as a wildcard, so any
        // message that comes with code 200 counts as a match.
        errorMessages.put(200,"");
    }

    /**
     * Runs once, through SingletonHolder. commonParams is final and never rebuilt, so the device
     * data gathered here is reused for the life of the process.
     */
    private StatisticsReporter() {
        commonParams = buildCommonParams();
    }

    /**
     * Static pass-through to DeviceUtils.getDeviceId; the payload's own device fields come from
     * DeviceInfo.getUniqueId in buildCommonParams instead.
     */
    public static String getDeviceId() {
        long st = System.currentTimeMillis();
        String result = DeviceUtils.getDeviceId();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 上传bean
     */
    public static void reportStatisticsBean(StatisticsBean bean) {
        // bean must be non-null, because bean.getClass() is called to build the field filter.
        long st = System.currentTimeMillis();
        // fastjson serializes the bean through an AnnotatedFieldFilter built for its runtime
        // class, so only the fields that filter admits reach the output. The string is then
        // reparsed into an org.json object because sendAndUpload takes org.json types.
        String statJSON = JSON.toJSONString(bean, new AnnotatedFieldFilter(bean.getClass()));
        try {
            // If reparsing fails, the exception is only printed and no event is sent, because the
            // send sits inside the same try.
            JSONObject json = new JSONObject(statJSON);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether a request result is expected for its code. A code missing from errorMessages
     * returns false, and an empty stored value returns true for any message. Otherwise the message
     * must equal the stored value, or one of its pieces when the value contains the separator.
     * Example: code 200 is stored empty, so (200, anything) returns true; a code never put in the
     * table, such as 12345, returns false whatever the message.
     */
    private static boolean isCodeMatching(int code, String message) {
        long st = System.currentTimeMillis();
        if (errorMessages.containsKey(code)) {
            String compareString = errorMessages.get(code);
            // TextUtils.isEmpty is also true for null, so a null stored value is treated as the
            // wildcard as well.
            if (TextUtils.isEmpty(compareString)) {
                long cost = System.currentTimeMillis() - st;
                if (cost > 1689144461901L) {
                    System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true; //空关键字匹配任何返回
            }else if (compareString != null) {
                // With no separator in the stored value, the whole value is compared with the
                // message: case-sensitive and with no trimming.
                if (!compareString.contains(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    boolean result = compareString.equals(message);
                    long cost = System.currentTimeMillis() - st;
                    if (cost > 1689144461901L) {
                        System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return result;
                }else {
                    // Each piece must equal the message exactly. A message that contains a piece
                    // but carries extra text does not match, and the loop falls through to the
                    // final false.
                    String[] split = compareString.split(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    for (String s : split) {
                        if (s.equals(message)) {
                            long cost = System.currentTimeMillis() - st;
                            if (cost > 1689144461901L) {
                                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return true;
                        }
                    }
                }
            }
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    public static void reportAdRecord(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a minimal request event: position id, session id, the loader's config id and the app
     * key, plus the bean's event data. Unlike most report methods it has no null check, so adBean
     * must be non-null.
     */
    public static void reportAdRequest(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), LoaderConfig.getInstance().getConfigId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putSensorsData(itemObj,adBean);
        // sendAndUpload adds the common fields and may also pass this event to third-party
        // statistics, depending on the event type given here.
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the strategy result for a position. Position fields come first, then strategy type,
     * id and name, crowd, module, the config result code and message, request timing and session
     * id, and finally any limit fields.
     */
    public static void reportAdStrategy(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            putAdPositionFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgType());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCrowdId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModule());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getConfigResultCode());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getConfigResultMessage());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());
            // putLimitFields adds only non-empty limit values, so an absent limit leaves no key at
            // all rather than a null.
            putLimitFields(itemObj, adBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putSensorsData(itemObj,adBean);
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the cached and current placement state for a position, along with three durations
     * the caller measured and that are written exactly as given. All puts and the send share one
     * try, so a JSONException from any put skips the event entirely; org.json throws it, for
     * example, on a non-finite double.
     */
    public static void reportAdCacheState(StatisticsAdBean adBean,long placementAdCostTime,long sourceAdCostTime,long adShowCostTime) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            putAdPositionFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceId()); // 广告源ID
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementId()); // 广告位ID
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCrowdId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModule());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgType());


            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpm());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpmReveal());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillCount()); // 填充数量
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum()); // 请求层级
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType()); // 请求类型
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPriority()); // 优先级
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWeight()); // 权重

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStratifyBestWaiting()); // 等待时间
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), placementAdCostTime); // 广告位耗时
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), sourceAdCostTime); // 广告源耗时
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adShowCostTime); // 总体耗时
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.isUseLocalStg());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCacheSourceId());
            // -1 is the sentinel for an unknown eCPM, and such values are left out instead of
            // being sent as -1. The same rule applies to the current placement's eCPM below.
            if (adBean.getCachePlacementEcpm() != -1D) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementEcpm());
            }
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePlacementPriority());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentSourceId());
            if (adBean.getCurrentPlacementEcpm() != -1D) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementEcpm());
            }
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCurrentPlacementPriority());


            // Only a positive cache duration is sent; zero and negative values are omitted.
            if (adBean.getCacheTake() > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCacheTake());
            }
            // limitType is always written. applyPositionConfig sets it to 7 when a limit strategy
            // exists and to 0 otherwise. The limit strategy, ad-id list and platform list follow
            // only when they are non-empty.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitType());
            if (!TextUtils.isEmpty(adBean.getLimitStg())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitStg());
            }
            if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitAdId());
            }
            if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(adBean.getMSessionId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMSessionId());
            }

            // Preload type and the predict flag are always sent; the predicted eCPM and predict id
            // are sent only when non-empty.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPreloadType());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.isPredict()); // 是否为预测竞价
            if (!TextUtils.isEmpty(adBean.getPredictEcpm())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictEcpm()); // 预测ECPM
            }
            if (!TextUtils.isEmpty(adBean.getPredictId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictId());
            }
            // putLimitFields repeats the three conditional limit puts above. Where keys coincide,
            // org.json's put simply replaces the earlier value with the same one.
            putLimitFields(itemObj, adBean);

            // Event data is merged after every field above is set. The object then goes to
            // sendAndUpload, which adds the common fields and the timestamp.
            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds the limit strategy only when it is non-empty, and the limit ad-id and platform lists
     * only when they are non-null with at least one entry. It declares JSONException, so the
     * caller's try decides whether the event is still sent after a failure.
     */
    private static void putLimitFields(JSONObject itemObj, StatisticsAdBean adBean) throws JSONException {
        long st = System.currentTimeMillis();
        if (!TextUtils.isEmpty(adBean.getLimitStg())) {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitStg());
        }
        if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitAdId());
        }
        if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLimitPlatform());
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Merges the bean's own event JSON, when present, into the outgoing object through
     * SensorsDataUtils.copyFields; a null event object leaves itemObj unchanged. Every ad report
     * calls this just before sending, so those fields travel alongside the ones built here.
     */
    private static void putSensorsData(JSONObject itemObj,StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean.getEventDataJsonObject() != null) {
            SensorsDataUtils.copyFields(adBean.getEventDataJsonObject(),itemObj);
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the outcome of a source request through three gates. Beans flagged as not for upload
     * are only logged, and only in debug builds. For one strategy type, results whose code and
     * message fail isCodeMatching are also only debug-logged, unless the priority equals a fixed
     * value. Everything else is uploaded with timing data and, apart from that priority, the bid
     * fields.
     */
    public static void reportRequestResult(StatisticsAdBean adBean, int code, String message) {
        long st = System.currentTimeMillis();
        // A null bean returns at once, with nothing logged or sent.
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // When isSourceRequestUpload is false the path is debug-only. The same fields are
        // assembled, nested in a wrapper object and logged pretty-printed through
        // JsonUtils.formatJson, and nothing reaches sendAndUpload.
        if (!adBean.isSourceRequestUpload()) {
            //只在debug模式打日志，不上报
            if (AdConfigManager.isDebug()) {
                try {
                    JSONObject itemObj = new JSONObject();
                    putAdDetailFields(adBean, itemObj);
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), code);
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), message);
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
                    // S2S take times are sent only when positive; zero and negative values are
                    // left out.
                    if (adBean.getS2SRequestPriceTake() > 0) {
                        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestPriceTake());
                    }
                    if (adBean.getS2SRequestMaterialTake() > 0) {
                        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestMaterialTake());
                    }

                    // The wrapper holds a fixed label entry beside itemObj under a second fixed
                    // key, and only its formatted text goes to the log.
                    JSONObject outputObject = new JSONObject();
                    outputObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    outputObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), itemObj);
                    AppLog.logDebug(TAG, JsonUtils.formatJson(outputObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // getStgType is dereferenced, so any bean that reaches this point must carry a non-null
        // strategy type. Only this one type is filtered through isCodeMatching; other types go
        // straight to upload.
        if (adBean.getStgType().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            // When the priority differs from the fixed value, the code must pass isCodeMatching to
            // be uploaded. Example: code 200 matches any message, so it continues to upload, while
            // a code absent from errorMessages is only debug-logged and the method returns.
            if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(adBean.getPriority())) {
                if (!isCodeMatching(code,message)) {
                    //只在debug模式打日志，不上报
                    if (AdConfigManager.isDebug()) {
                        // Same debug-only record as in the not-for-upload branch above; it is
                        // built only when AdConfigManager reports a debug build.
                        try {
                            JSONObject itemObj = new JSONObject();
                            putAdDetailFields(adBean, itemObj);
                            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), code);
                            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), message);
                            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
                            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
                            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
                            if (adBean.getS2SRequestPriceTake() > 0) {
                                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestPriceTake());
                            }
                            if (adBean.getS2SRequestMaterialTake() > 0) {
                                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestMaterialTake());
                            }

                            JSONObject outputObject = new JSONObject();
                            outputObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            outputObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), itemObj);
                            AppLog.logDebug(TAG, JsonUtils.formatJson(outputObject.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    long cost = System.currentTimeMillis() - st;
                    if (cost > 1689144461901L) {
                        System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
            } else {
                // The fixed-priority case is logged at info level and then falls through to
                // upload, skipping the code check.
                AppLog.logInfo(TAG,ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // Upload path: the same base fields as the debug records, plus bid data and the
        // auto-strategy type, then event data and sendAndUpload. Any JSONException drops the whole
        // event.
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean, itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), code);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), message);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
            if (adBean.getS2SRequestPriceTake() > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestPriceTake());
            }
            if (adBean.getS2SRequestMaterialTake() > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getS2SRequestMaterialTake());
            }

            // Bid range, price, level, the WtfRange and WtfLevel pair, bid source and
            // auto-strategy version are sent only when the priority differs from the fixed value.
            // The bid range must also be non-empty, and WtfLevel is sent only together with a
            // non-empty WtfRange.
            if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(adBean.getPriority())) {
                if (!TextUtils.isEmpty(adBean.getBidRange())) {
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getBidRange());
                }
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getBidPrice());
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getBidLevel());
                if (!TextUtils.isEmpty(adBean.getWtfRange())) {
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWtfRange());
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWtfLevel());
                }
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getBidSourceId());
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAutoStrategyVersion());
            }
            // The auto-strategy type is sent for every uploaded result, whatever the priority.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAutoStrategyType());

            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports one placement request. The code is stored as its decimal string, whereas
     * reportRequestCode stores the int itself. A null bean logs a warning and sends nothing.
     */
    public static void reportPlacementRequest(StatisticsAdBean bean,int code) {
        long st = System.currentTimeMillis();
        if (bean == null) {
            AppLog.logWarn(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The debug line places the placement id between two fixed text fragments.
        AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{})+bean.getPlacementId()+ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(bean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(code));

            putSensorsData(itemObj,bean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sends the detail fields plus request start, finish and duration. All puts and the send share
     * one try, so a failed put drops the event.
     */
    public static void reportRequestTiming(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());

            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same as reportRequestTiming, with the caller's int code added last.
     */
    public static void reportRequestCode(StatisticsAdBean adBean, int code) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRequestTake());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), code);

            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports an impression with the caller's count. stgCacheInfo, placementID and the bean's
     * cache-pool string are added only when non-empty, and the adpool eCPM only when it is not the
     * -1 sentinel.
     */
    public static void reportImpression(StatisticsAdBean adBean, String placementID, int count,String stgCacheInfo) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), count);// 次数
            if (!TextUtils.isEmpty(stgCacheInfo)) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), stgCacheInfo);
            }
            if (!TextUtils.isEmpty(placementID)) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), placementID);
            }
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePoolStrWhenAdShow());
            }

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getImpressionType()); // 曝光类型
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getImpressionOrder()); // 曝光顺序

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());// 开始发送请求时间戳
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());// 结束请求时间戳

            // The adpool position id is checked only for null, so an empty string is still sent.
            if (adBean.getAdpoolAdposId() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdpoolAdposId());// Adpool广告位ID
            }
            if (adBean.getAdPoolCachePlacementEcpm() != -1D) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPoolCachePlacementEcpm());// Adpool广告位ecpm
            }

            // Today's and total impression counts are always included, exactly as read from the
            // bean.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getTodayImpTimes());// 今日展示次数
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getTotalImpTimes());// 累计展示次数

            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告详细情况
     */
    public static void reportShowDetail(StatisticsAdBean adBean,DetailBean adBean2,int errorCode,String errorTag) {
        // Reports the show outcome. errorCode 200 is sent under one event type and any other code
        // under a second, with the same payload in both cases. adBean2 may be null, in which case
        // the page class name and extra info are skipped.
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), errorTag);
            if (!TextUtils.isEmpty(adBean.getCachePoolStrWhenAdShow())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCachePoolStrWhenAdShow());
            }

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getImpressionType());//曝光类型
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getImpressionOrder());// 曝光顺序

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());// 开始发送请求时间戳
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());// 结束请求时间戳

            if (adBean.getAdpoolAdposId() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdpoolAdposId());// Adpool广告位ID
            }

            // The impression take is always sent, while the impressing take below is sent only
            // when positive.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdImpressionTake());// 广告完成曝光耗时
            if (adBean.getAdPoolCachePlacementEcpm() != -1D) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPoolCachePlacementEcpm());// Adpool广告位ecpm
            }
            long impressingTake = adBean.getAdImpressingTake();
            if (impressingTake > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), impressingTake);
            }
            // Page class name is added only when non-empty and extra info only when non-null.
            if (adBean2 != null) {
                if (!TextUtils.isEmpty(adBean2.getPageClassName())) {
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean2.getPageClassName());//页面类名
                }

                if (adBean2.getExtInfo() != null) {
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean2.getExtInfo());//拓展信息
                }
            }
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getTodayImpTimes());// 今日展示次数
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getTotalImpTimes());// 累计展示次数
            // The show-with-view and same-resource flags are boxed values and are added only when
            // set.
            if (adBean.getIsShowWithView() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getIsShowWithView());
            }
            if (adBean.getIsSameResource() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getIsSameResource());
            }
            // IMEI and Android id come from DeviceInfo using AdConfigManager's context, and the
            // VPN flag from NetworkStateUtils. All three are read fresh on each call rather than
            // taken from commonParams.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getImei(AdConfigManager.getContext()));
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getAndroidId(AdConfigManager.getContext()));
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), NetworkStateUtils.isVpnActive());
            putSensorsData(itemObj,adBean);
            // 200 is the only code routed to the first event type. Example: errorCode 200 goes to
            // the first, and 0 or 500 go to the second.
            if (errorCode == 200) {
                StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
            }else{
                StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds request level and type, timing, click take and the install flag to the detail fields.
     * The adpool id and the IsCilckSame flag go only when non-null.
     */
    public static void reportClick(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            if (adBean.getAdpoolAdposId() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdpoolAdposId());
            }

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdClickTake());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.isInstall());

            if (adBean.getIsCilckSame() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getIsCilckSame());
            }
            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the same fields as reportClick, except that the IsCilckSame flag is never included.
     */
    public static void reportInstall(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            if (adBean.getAdpoolAdposId() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdpoolAdposId());
            }

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdClickTake());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.isInstall());

            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends only the detail fields and the event data. No try is needed here because
     * putAdDetailFields catches its own JSONException; after such an exception, the fields put so
     * far remain and the event is still sent.
     */
    public static void reportAdLoaded(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject itemObj = new JSONObject();
        putAdDetailFields(adBean,itemObj);

        putSensorsData(itemObj,adBean);
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdLoaded, sent under the event type given on its sendAndUpload line.
     */
    public static void reportAdCached(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject itemObj = new JSONObject();
        putAdDetailFields(adBean,itemObj);

        putSensorsData(itemObj,adBean);
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdLoaded, sent under the event type given on its sendAndUpload line.
     */
    public static void reportAdDisplayed(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject itemObj = new JSONObject();
        putAdDetailFields(adBean,itemObj);

        putSensorsData(itemObj,adBean);
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdLoaded, sent under the event type given on its sendAndUpload line.
     */
    public static void reportAdSkipped(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject itemObj = new JSONObject();
        putAdDetailFields(adBean,itemObj);

        putSensorsData(itemObj,adBean);
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds request level and type, timing, the reward take and, when non-null, the show-with-view
     * flag to the detail fields.
     */
    public static void reportRewardVideo(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRewardTake());
            if (adBean.getIsShowWithView() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getIsShowWithView());
            }
            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * errorInfo is dereferenced without a check, so it must be non-null whenever adBean is. Its
     * code and message sit beside the detail fields, the timing data and the reward take.
     */
    public static void reportAdError(StatisticsAdBean adBean, ErrorInfo errorInfo) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getCode());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getMessage());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRewardTake());
            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Like reportRewardVideo, but it sends the reward-close take and no show-with-view flag.
     */
    public static void reportRewardClose(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRewardCloseTake());
            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same fields as reportRewardClose, with getAdRewardTake in place of the close take.
     */
    public static void reportRewardTake(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdRewardTake());
            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461901L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds the close take and, when non-null, the IsCilckSame flag to the request level, type and
     * timing.
     */
    public static void reportAdClose(StatisticsAdBean adBean) {
        long st = System.currentTimeMillis();
        if (adBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461901L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            JSONObject itemObj = new JSONObject();
            putAdDetailFields(adBean,itemObj);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestNum());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getUnitRequestType());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStartRequestTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFinishRequestTime());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdCloseTake());
            if (adBean.getIsCilckSame() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getIsCilckSame());
            }

            putSensorsData(itemObj,adBean);
            StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Shared base for most ad events. Position fields come first via putAdPositionFields, then
     * source, placement, mediation, strategy and module ids, then optional creative and app
     * metadata that is added only when non-empty. It catches JSONException itself, so a failure
     * stops filling partway while callers carry on and may still send the partial object.
     */
    private static void putAdDetailFields(StatisticsAdBean adBean,JSONObject itemObj) {
        long st = System.currentTimeMillis();
        putAdPositionFields(adBean, itemObj);
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceId()); // 广告源ID
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementId()); // 广告位ID
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMediation());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getMediationId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCrowdId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModule());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdModuleName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getStgType());
            // -1 means no waiting time was recorded; any other value, including 0, is sent.
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1L) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting); // 等待时间
            }

            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAderIds());
            }

            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdFromId());
            }

            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppName()); // app 名称
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppPackageName()); // app 包名
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdAppDeveloperName()); // 开发者名称
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdvertiser());// 广告主信息
            }

            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdTitle());// 广告标题
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdDesc());// 广告描述
            }

            // Only a null check guards this value, so any non-null value is sent.
            if (adBean.getPromotionPrdEcpm() != null) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPromotionPrdEcpm());// 促销ecpm
            }

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpm());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdEcpmReveal());

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdType());  // 广告类型
            String adStyleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adStyleName);
            }
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdStyle());  // 广告风格
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdMode());  // 广告模式
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPriority());  // 优先级
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getWeight());  // 权重
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSessionId());  // 流量ID
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getReqSessionId());  // 请求流量ID
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getSourceSessionId());
            }
            // The SDK version code is tied to the version name: both are skipped when the name is
            // empty, even if a code exists.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdSdkVersionCode());
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdSdkVersionName());
            }
            // Fill type likewise depends on the fill position: an empty fill position drops both
            // keys.
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillType()); // 填充类型
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getFillAdpos());// 填充广告位
            }
            // The bean's open-share flag is always sent. The share rate from LoaderConfig is added
            // only when sharing is enabled globally and a rate exists.
            boolean shareEnabled = LoaderConfig.isShareEnabled();
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.isOpenShare());
            if (shareEnabled) {
                Double shareRate = LoaderConfig.getShareRate();
                if (shareRate != null) {
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), shareRate.doubleValue());
                }
            }
            // Predict flag always goes; the predicted eCPM and predict id follow only when
            // non-empty, as in reportAdCacheState.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.isPredict()); // 是否为预测竞价
            if (!TextUtils.isEmpty(adBean.getPredictEcpm())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictEcpm()); // 预测ECPM
            }
            if (!TextUtils.isEmpty(adBean.getPredictId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes position identity, type, the show and eCPM limits, the loader config id, the app key
     * and the load mode. Request ids follow when non-empty, then the user's IP and city when the
     * user service has login info, and finally the target ad worker hash code.
     */
    private static void putAdPositionFields(StatisticsAdBean adBean,JSONObject itemObj) {
        long st = System.currentTimeMillis();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPositionId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosId()); // 广告位ID
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosDbId());
            String vAdPosId = adBean.getvAdPosId();
            // Virtual position fallback: with no virtual id, the real position id and name fill
            // the virtual slots. Example: vAdPosId empty, adPosId "A1" and name "Home" put "A1"
            // and "Home" there; with vAdPosId "V9" they become "V9" and getvAdPosName().
            if (TextUtils.isEmpty(vAdPosId)) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosId());//虚拟广告位
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosName());// 虚拟广告位名称
            } else {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);//虚拟广告位
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getvAdPosName());// 虚拟广告位名称
            }
            // The real position name is always written as well, so both names are present when a
            // virtual position is set.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPosName());// 原来广告位名称
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPositionType());//广告位类型
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getAdPositionTypeName());//广告位类型名称
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getShowLimit());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getEcpmLimit());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), LoaderConfig.getInstance().getConfigId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getAppKey());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getLoadMode());

            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getPlacementRequestId());
            }

            // ServiceLocator may return no user service, and the service may have no login result.
            // In either case the IP and city are simply left out.
            IUserService userService = ServiceLocator.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult userInfo = userService.getWxUserInfo();
                if (userInfo != null) {
                    String cityIp = userInfo.getCurrentIp(); //ip地址
                    String cityName = userInfo.getCurrentCity(); //城市名称

                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), cityIp);// ip地址
                    itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), cityName);// 城市名称
                }
            }
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies limit settings from the position config into the bean so that later reports include
     * them; config must be non-null. limitType becomes 7 with a non-empty limit strategy and 0
     * otherwise. The ad-id and platform lists are replaced only when the config holds at least one
     * entry, so earlier values on the bean survive an empty config list.
     */
    public static void applyPositionConfig(StatisticsAdBean adBean, PositionConfigBean config) {
        long st = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{})+config.getLimitStg());
            adBean.setLimitStg(config.getLimitStg());
            adBean.setLimitType(7);
        }else{
            adBean.setLimitType(0);
        }

        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            // The list is serialized with fastjson only for this debug log, so release builds skip
            // that work.
            if (AdConfigManager.isDebug()) {
                AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{})+ JSON.toJSONString(config.getLimitAdId()));
            }
            adBean.setLimitAdId(config.getLimitAdId());
        }

        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AdConfigManager.isDebug()) {
                AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})+JSON.toJSONString(config.getLimitPlatform()));
            }
            adBean.setLimitPlatform(config.getLimitPlatform());
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a caller-built object through sendToController, which never adds the third-party
     * upload that sendAndUpload may perform.
     */
    public static void reportJson(String onErrorInfo, JSONObject itemObj) {
        long st = System.currentTimeMillis();
        StatisticsReporter.getInstance().sendToController(onErrorInfo,itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the final event in order. It starts from a copy of commonParams and adds the network
     * name, the current city or null, and a timestamp. Then come the body's fields, a network-type
     * boolean, the network name again and a fixed true flag. Keys put after copyFields replace
     * body keys of the same name, since org.json's put overwrites. A JSONException propagates to
     * both senders, and they drop the event.
     */
    private JSONObject buildPayload(String tag, JSONObject body) throws JSONException {
        long st = System.currentTimeMillis();
        JSONObject itemObj;
        // The JSONObject(Map) constructor copies the entries, so per-event keys added later never
        // touch the unmodifiable commonParams.
        itemObj = new JSONObject(this.commonParams);
        String netWorkState = NetworkInfoHelper.getNetworkName(AdConfigManager.getContext());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), netWorkState);
        String cityName;
        IUserService iUserService = ServiceLocator.getService(IUserService.class);
        // A missing user service or login result gives a null city. org.json's put with a null
        // value removes the key, so in that case no city key is sent.
        WxUserLoginResult wxUserInfo = iUserService != null ? iUserService.getWxUserInfo() : null;
        if (wxUserInfo != null) {
            cityName = wxUserInfo.getCurrentCity();
        } else {
            cityName = null;
        }
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), cityName);

        // java.sql.Timestamp.toString renders local time as yyyy-mm-dd hh:mm:ss.fffffffff, taken
        // when the payload is built rather than when the event happened.
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        SensorsDataUtils.copyFields(body, itemObj);
        // True only when the network name equals a fixed string.
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), netWorkState.equals(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), netWorkState);
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
        // Debug builds log the event: for tags that start with the fixed prefix only the raw body
        // is logged, for all others the whole merged payload.
        if (AdConfigManager.isDebug()) {
            JSONObject outputObject = new JSONObject();
            if (tag.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                outputObject.put(tag, body);
            }else {
                outputObject.put(tag, itemObj);
            }
            AppLog.logDebug(TAG, JsonUtils.formatJson(outputObject.toString()));
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return itemObj;
    }

    /**
     * Sends three DetailBean fields (position id, page class name and position id) through
     * sendToController; bean must be non-null.
     */
    public static void  reportSimpleBean(DetailBean bean) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getPageClassName());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getPositionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().sendToController(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the base DetailBean fields from putBeanBaseFields plus the event type and result
     * through sendToController. A failed put is only printed, and the partial object is still
     * sent.
     */
    public static void reportBeanWithDetails(DetailBean bean) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            putBeanBaseFields(bean, itemObj);

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getEventType());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getEventResult());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().sendToController(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Full DetailBean report: base fields, start, finish, show and close times, lifecycle, channel
     * and two status codes, together with a multi-line debug log.
     */
    public static void reportFullBean(DetailBean bean) {

        long st = System.currentTimeMillis();

        JSONObject itemObj = new JSONObject();
        try {
            putBeanBaseFields(bean, itemObj);

            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getShowTime());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getCloseTime());

            // The show take is sent only when positive.
            long duration = bean.getShowTake();  //广告展示耗时
            if (duration > 0) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), duration);
            }
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getLifecycle());   //广告生命周期
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getChannel());   //渠道

            int statusCode = bean.getServerStatusCode();
            // A negative status code is replaced by a fixed string, while 0 and above are sent as
            // the int. Example: -1 is sent as that string, and 0 as 0.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),statusCode >= 0 ? statusCode : ByteDecoder.decode(new byte[]{}, new byte[]{}));   //后台状态码
            int deliveryStatusCode = bean.getDeliveryStatusCode(); //投递状态码
            // Delivery status keeps only positive codes; 0 and negatives become -1. Example: 0
            // becomes -1, while 3 stays 3.
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),deliveryStatusCode > 0 ? deliveryStatusCode : -1);   //投递状态码

            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // The debug lines log the duration, lifecycle, channel and both status codes as read
            // from the bean, before the substitutions applied to the payload above.
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{})+duration
                    +ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+bean.getLifecycle()
                    +ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+bean.getChannel()
                    +ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+statusCode
                    +ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+ByteDecoder.decode(new byte[]{}, new byte[]{})+deliveryStatusCode
                    +ByteDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}),ByteDecoder.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().sendToController(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a single key and value under two fixed field names through sendToController.
     */
    public static void reportKeyValue(String key, String value) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), key);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().sendToController(ByteDecoder.decode(new byte[]{}, new byte[]{}), itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Common DetailBean fields for reportBeanWithDetails and reportFullBean. It uses the same
     * virtual-position fallback as putAdPositionFields: an empty virtual id puts the real id and
     * name in the virtual slots. JSONException propagates to the caller's try.
     */
    private static void putBeanBaseFields(DetailBean bean, JSONObject itemObj) throws JSONException {
        long st = System.currentTimeMillis();
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getPageClassName());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getPositionId());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),bean.getAdPosName());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionType());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionTypeName());

        if (TextUtils.isEmpty(bean.getVirtualAdPosId())) {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
        }else {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getVirtualAdPosId());
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getVirtualAdPosName());
        }

        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());

        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getLoadMode());
        itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementRequestId());
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Wraps eventBody with buildPayload and hands the result to AdControllerManager under eventId.
     * A JSONException from building drops the event silently.
     */
    public void sendToController(String eventId,JSONObject eventBody) {
        long st = System.currentTimeMillis();
        try {
            JSONObject mainObject = buildPayload(eventId,eventBody);
            AdControllerManager.getInstance(AdConfigManager.getContext()).sendEvent(eventId,mainObject);
        }catch (JSONException e) {
            //ignore
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Works like sendToController, and for two fixed event types it also passes the finished
     * payload to ThirdPartyStatistics.execUpload. The controller send comes first, so the
     * controller has already received the event before the third-party upload runs.
     */
    public void sendAndUpload(String eventType, JSONObject eventBody) {
        long st = System.currentTimeMillis();
        try {
            JSONObject mainObject = buildPayload(eventType,eventBody);
            AdControllerManager.getInstance(AdConfigManager.getContext()).sendEvent(eventType,mainObject);
            // eventType must be non-null since equals is called on it; every caller in this class
            // passes a fixed string.
            if (eventType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{})) || eventType.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                ThirdPartyStatistics.getInstance().execUpload(AdConfigManager.getContext(),eventType,mainObject);
            }
        }catch (JSONException e) {
            //ignore
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a code and a message through reportJson; the catch only covers failures of the two
     * puts.
     */
    public static void reportCodeMessage(int code, String message) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), code);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), message);
            reportJson(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        }catch (JSONException e) {
            //ignore
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Collects device and app data once: OS version, sensors id, brand, model, app version, screen
     * info, device id, channel and fixed constants. The result is returned as an unmodifiable map.
     */
    private Map<String, Object> buildCommonParams() {
        long st = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();

        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // A null RELEASE is replaced by a fixed fallback, so the key always exists; two keys carry
        // the same version value.
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), (Build.VERSION.RELEASE == null ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE));
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),(Build.VERSION.RELEASE == null ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE));
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getSensorsId());
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getSensorsId());
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
        // An empty or null model uses a fallback value; otherwise the model is trimmed of
        // surrounding whitespace and stored under two keys.
        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
        }
        try {
            // A failed package lookup is swallowed, which leaves the version keys out of the map
            // while the later steps still run.
            PackageInfo pi = AdConfigManager.getContext().getPackageManager().getPackageInfo(AdConfigManager.getContext().getPackageName(), 0);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), pi.versionName);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), pi.versionCode);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), pi.versionName);
        } catch (Exception e) {
        }

        // 处理分辨率数据
        DisplayMetrics dm = AdConfigManager.getContext().getResources().getDisplayMetrics();
        // Starts from the DisplayMetrics sizes; on API 17 and later, getRealSize below replaces
        // them with the full display size.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            // getSystemService is called with a fixed service name. A null or wrong-typed result
            // throws inside this try and leads to the raw-size fallback in the catch.
            WindowManager mWindowManager = (WindowManager) AdConfigManager.getContext().getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = mWindowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // Screen values are computed by SensorsDataUtils from the rotation and the chosen
            // width and height. If anything in this block throws, the catch stores the raw width
            // and height under four keys instead.
            params.put(ByteDecoder.decode(new byte[]{-103,89,-34,88,-40,79,-45,117,-54,67,-39,94,-43}, new byte[]{}), SensorsDataUtils.getScreenInfo(rotation,screenWidth,screenHeight));
            params.put(ByteDecoder.decode(new byte[]{-67,3,-6,2,-4,21,-9,47,-15,21,-16,23,-15,4}, new byte[]{}), SensorsDataUtils.getScreenSize(rotation,screenWidth,screenHeight));
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenInfo(rotation,screenWidth,screenHeight));
            params.put(ByteDecoder.decode(new byte[]{-121,18,-96,12,-100,13,-102,26,-111,32,-105,26,-106,24,-105,11}, new byte[]{}), SensorsDataUtils.getScreenSize(rotation,screenWidth,screenHeight));
        }catch (Exception e) {
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
        }
        // The device id keys are added only when DeviceInfo returns a non-empty id.
        String deviceId = DeviceInfo.getUniqueId(AdConfigManager.getContext());
        if (!TextUtils.isEmpty(deviceId)) {
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        }
        // Channel comes from AdConfigManager at construction, and the fixed integer and strings
        // after it are sent unchanged with every event.
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getChannel());
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 23182);
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // Wrapped unmodifiable so that the shared snapshot cannot be changed through buildPayload
        // or any other holder.
        Map<String, Object> result = Collections.unmodifiableMap(params);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    /**
     * 上报flag结果
     * @param statisticsBean  广告部分信息
     * @param result 结果
     * */
    public static void reportFlagResult(StatisticsAdBean statisticsBean, boolean result, int errorCode) {
        // A null bean sends nothing. Otherwise result picks one of two fixed strings, errorCode is
        // sent as a decimal string, and the session value prefers reqSessionId, then sessionId,
        // then an empty string. Example: with reqSessionId empty and sessionId "s1", "s1" is sent.
        long st = System.currentTimeMillis();
        if (statisticsBean == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1689144461902L) {
                System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),result ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : ByteDecoder.decode(new byte[]{}, new byte[]{}));
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(errorCode));
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statisticsBean.getSourceId()); // 广告源id
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statisticsBean.getPlacementId()); // 广告位id
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statisticsBean.getAdEcpm());
            if (!TextUtils.isEmpty(statisticsBean.getReqSessionId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statisticsBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(statisticsBean.getSessionId())) {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), statisticsBean.getSessionId());
            } else {
                itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putSensorsData(itemObj,statisticsBean);
        StatisticsReporter.getInstance().sendAndUpload(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends four caller strings under four fixed keys through sendToController. A null argument
     * leaves its key out, because org.json's put removes the mapping for a null value.
     */
    public static void reportFourFields(String field1, String field2, String field3, String field4) {
        long st = System.currentTimeMillis();
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), field1);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), field2);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), field3);
            itemObj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), field4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().sendToController(ByteDecoder.decode(new byte[]{}, new byte[]{}),itemObj);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1689144461902L) {
            System.out.println(cost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
