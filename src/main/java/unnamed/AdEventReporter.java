/*
 * Builds ad event records and sends them out, mainly for ad impressions, clicks, loads, errors and
 * custom or simple events. A single lazily created instance holds the application context and an
 * EventRequest. Each report method picks a numeric event type (0 impression, 1 click, 2 custom, 3
 * error, 4 load, 5 simple) and hands it to buildAndUploadWithHeader, either directly or through
 * buildAndUpload. That method builds one JSONObject from the scene, action, partner, ad type,
 * optional request ids, caller extras, a header map that gains the user's city, and stored show
 * and click counts. uploadEvent then maps the type to an event name, lifts the header entries to
 * the top level and passes the object to ThirdPartyStatistics. requestAndUpload takes a separate
 * path: it posts a small body through EventRequest and only logs the result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdEventReporter
 * 用于广告事件的数据上报
 */
public class AdEventReporter {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile AdEventReporter sInstance;
    /**
     * Used only by requestAndUpload; the report methods upload through ThirdPartyStatistics
     * instead.
     */
    private EventRequest eventRequest;
    /**
     * Application context kept for the config lookups and the upload call, so the singleton does
     * not hold on to an activity.
     */
    private Context appContext;

    private AdEventReporter(Context context) {
        appContext = context.getApplicationContext();
        eventRequest = new EventRequest(context.getApplicationContext());
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the same
     * object whatever context they pass.
     */
    public static AdEventReporter getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (sInstance == null) {
            synchronized (AdEventReporter.class) {
                if (sInstance == null) {
                    sInstance = new AdEventReporter(context);
                }
            }
        }
        AdEventReporter instance = sInstance;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 上报广告加载展示事件
     * @param adRequest 请求请求对象
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     */
    public void reportAdImpression(SceneAdRequest adRequest, String eventAction, String partnerName
            , int adType, Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        // The scene name comes from adRequest, so adRequest must not be null here; type 0 marks an
        // impression.
        buildAndUpload(adRequest.getSceneName(), eventAction, partnerName, adType,
                0, adRequest, extra);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告加载展示事件
     * @param adRequest 请求请求对象
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     * @param extraHeader 额外要更新到header的参数
     */
    public void reportAdImpressionWithExtra(SceneAdRequest adRequest, String eventAction, String partnerName
            , int adType, Map<String, Object> extra, Map<String, Object> extraHeader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The extraHeader map passed in is the one that buildAndUploadWithHeader adds the city
        // entry to, so the caller's map is changed by this call.
        buildAndUploadWithHeader(adRequest.getSceneName(), eventAction, partnerName, adType,
                0, adRequest, extra, extraHeader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * 上报广告点击事件
     * @param adRequest 请求请求对象
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     */
    public void reportAdClick(SceneAdRequest adRequest, String eventAction, String partnerName
            , int adType, Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same path as an impression but with type 1, which uploadEvent maps to the click event
        // name.
        buildAndUpload(adRequest.getSceneName(), eventAction, partnerName, adType,
                1, adRequest, extra);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告点击事件
     * @param adRequest 请求请求对象
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     * @param extraHeader 额外要更新到header的参数
     */
    public void reportAdClickWithExtra(SceneAdRequest adRequest, String eventAction, String partnerName
            , int adType, Map<String, Object> extra, Map<String, Object> extraHeader) {
        long currentTimeMillis = System.currentTimeMillis();
        buildAndUploadWithHeader(adRequest.getSceneName(), eventAction, partnerName, adType,
                1, adRequest, extra, extraHeader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报自定义事件
     * @param sceneName 广告场景标签
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     */
    public void reportCustomEvent(String sceneName, String eventAction, String partnerName, int adType
            , Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        // No SceneAdRequest, so no position or source id is added. uploadEvent has no case for
        // type 2, so its event name stays empty and it returns without uploading.
        buildAndUpload(sceneName, eventAction, partnerName, adType,
                2, null, extra);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告错误事件
     * @param sceneName 广告场景标签
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     */
    public void reportErrorEvent(String sceneName, String eventAction, String partnerName, int adType
            , Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        // Type 3, which uploadEvent maps to its error event name.
        buildAndUpload(sceneName, eventAction, partnerName, adType,
                3, null, extra);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告申请事件
     * @param sceneName 广告场景标签
     * @param eventAction 广告上报的事件
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     */
    public void reportLoadEvent(String sceneName, String eventAction, String partnerName, int adType
            , Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        // Type 4, which uploadEvent maps to its load event name.
        buildAndUpload(sceneName, eventAction, partnerName, adType,
                4, null, extra);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报通用事件
     * @param sceneName 广告场景标签
     * @param partnerName 广告源厂商名称
     * @param adType 广告类型
     * @param extra 其他参数
     */
    public void reportSimpleEvent(String sceneName, String partnerName, int adType
            , Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        // The caller gives no action; a fixed action string and type 5 are used.
        buildAndUpload(sceneName, ByteDecoder.decode(new byte[]{}, new byte[]{}), partnerName, adType,
                5, null, extra);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes a null header, so buildAndUploadWithHeader starts from a fresh map holding only the
     * city entry.
     */
    private void buildAndUpload(String sceneName, String eventAction, String partnerName, int adType
            , int eventType, SceneAdRequest adRequest, Map<String, Object> extra) {
        long currentTimeMillis = System.currentTimeMillis();
        buildAndUploadWithHeader(sceneName, eventAction, partnerName, adType,
                eventType, adRequest, extra, null);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void buildAndUploadWithHeader(String sceneName, String eventAction, String partnerName, int adType,
                  int eventType, SceneAdRequest adRequest, Map<String, Object> extra,
                  Map<String, Object> extraHeader) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // Stays -1 when the scene name is not an integer. For example "1024" gives 1024, while
        // "home" or null makes parseInt throw, and the catch keeps -1.
        int adEventId = -1;
        try {
            adEventId = Integer.parseInt(sceneName);
        } catch (Exception e) {
            // a non-numeric scene name keeps -1
        }
        try {
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adEventId);
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), eventAction);
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), partnerName);
            // A positive type is sent as text, for example 3 becomes "3"; zero or a negative type
            // is sent as an empty string.
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adType > 0 ? String.valueOf(adType) : "");
            // Which of two fixed values goes into this field depends only on whether eventAction
            // equals one fixed action string.
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{})
                    , TextUtils.equals(eventAction, ByteDecoder.decode(new byte[]{}, new byte[]{}))
                            ? ByteDecoder.decode(new byte[]{}, new byte[]{})
                            : ByteDecoder.decode(new byte[]{}, new byte[]{}));

            // Only the impression and click methods pass a request, so only they carry position
            // and source ids.
            if (adRequest != null) {
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getPositionId());
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getSourceId());

            }

            if (extra != null) {
                // Extras are written after the fixed fields, so an extra whose key matches a fixed
                // field replaces that field's value.
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // This is the caller's map, not a copy, so the city entry added below stays in it
            // after the call.
            Map<String, Object> extraHeaderMap = extraHeader;
            if (extraHeaderMap == null) {
                extraHeaderMap = new HashMap<>();
            }

            // The city is null when the user service has no login info.
            IUserService mUserService = ServiceLocator.getService(IUserService.class);
            WxUserLoginResult userInfo = mUserService.getWxUserInfo();
            String city = userInfo == null ? null : userInfo.getCurrentCity();
            extraHeaderMap.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), city);
            JSONObject params = new JSONObject(extraHeaderMap);
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), params);

            ISdkConfigService mConfigService = ServiceLocator.getService(ISdkConfigService.class);
            int showTimes = mConfigService.getAdShowTimes(appContext);
            // The show and click counts are added only when positive; with zero or a negative
            // count the field is left out.
            if (showTimes > 0) {
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), showTimes);
            }
            int clickTimes = mConfigService.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), clickTimes);
            }
        } catch (JSONException e) {
            // Fields put before the failure stay in the object, and the event is still uploaded
            // below.
            e.printStackTrace();
        }


        // Runs whether or not building the object failed part way.
        uploadEvent(jsonObject, eventType);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void uploadEvent(JSONObject jsonObject, int eventType) {
        long currentTimeMillis = System.currentTimeMillis();
        String event = "";
        // Maps the numeric type to the event name used for the upload. Type 2 and any other type
        // without a case keep the empty string.
        switch (eventType) {
            case 4:
                event = ByteDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                event = ByteDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                event = ByteDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0:
                event = ByteDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                event = ByteDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                break;
        }

        // An empty name ends the method here, so nothing is uploaded for these types.
        if (TextUtils.isEmpty(event)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144462446L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // header entries are flattened into the top level before upload
        JSONObject header = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Header entries are written after the header object is removed, so a header key that
        // matches a top-level key replaces that key's value. For example, a header of {"k": 1}
        // ends up as a top-level "k": 1.
        if (header != null) {
            jsonObject.remove(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> iterator = header.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, header.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The flattened object is handed to ThirdPartyStatistics under the chosen event name; no
        // result comes back to this class.
        ThirdPartyStatistics.getInstance().execUpload(appContext, event, jsonObject);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error callback for requestAndUpload; it only logs the Volley message, with no retry.
     */
    private static void logVolleyError(VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logError(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success callback for requestAndUpload; it logs a fixed message and ignores the response
     * body.
     */
    private static void logResponse(JSONObject response) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logDebug(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fire-and-forget: it posts through EventRequest and only logs the outcome, and it shares
     * nothing with the JSON built by the report methods.
     */
    public void requestAndUpload(int type, String event, String partnerName, String sceneName, String sceneType) {
        long currentTimeMillis = System.currentTimeMillis();
        eventRequest.postEvent(type, event, partnerName,sceneName,sceneType,
                response -> {
                    logResponse(response);
                },
                error -> {
                    logVolleyError(error);
                });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
