/*
 * Extracts a deep-link string from a notification-click Intent. getSchemeFromIntent takes the
 * Intent's data URI or, failing that, a decoded extra, and parses it as JSON whose nested
 * extra-JSON string holds a push type and content. It hands the content to the push service when
 * one type check matches and returns it when another does. Empty input yields an empty string, and
 * JSON errors are caught and logged, leaving the bean's push fields unset.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.business.push.NotificationExtraBean;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceRouter;

/**
 * 通知栏点击意图解析器
 * 负责从通知栏点击事件的Intent中解析出JSON数据，并提取相关字段
 */
public class NotificationIntentParser {

    private static final String LOG_TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    // JSON字段常量
    private static final String KEY_FIELD_B = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_FIELD_C = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_FIELD_D = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_FIELD_E = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_EXTRA_JSON = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created lazily by getInstance, which checks once without the class lock and once inside it,
     * so only the first caller constructs it.
     */
    private static NotificationIntentParser instance;

    private NotificationIntentParser() {
    }

    /**
     * 获取单例实例
     */
    public static NotificationIntentParser getInstance() {
        if (instance == null) {
            synchronized (NotificationIntentParser.class) {
                if (instance == null) {
                    instance = new NotificationIntentParser();
                }
            }
        }
        return instance;
    }

    /**
     * 从Intent中获取Scheme
     *
     * @param intent 传入的Intent对象
     * @return 解析出的Scheme字符串，如果无效则返回空字符串
     */
    public String getSchemeFromIntent(Intent intent) {
        // 获取Intent的URI数据
        String intentData = null;
        // The data URI wins, and the extras are consulted only when it is absent or its string is
        // empty.
        if (intent.getData() != null) {
            intentData = intent.getData().toString();
        }

        // 如果URI为空，从intent的extras中获取
        if (TextUtils.isEmpty(intentData) && intent.getExtras() != null) {
            intentData = intent.getExtras().getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        LogUtils.debug(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + intentData);

        // 检查数据是否有效
        if (TextUtils.isEmpty(intentData)) {
            // Empty data returns before any JSON parsing or push handling happens.
            return "";
        }

        // 解析JSON数据
        NotificationExtraBean extraBean = parseExtraBean(intentData);

        // 处理推送类型
        if (extraBean.isPushTypeMatch()) {
            // The two type checks are independent, so the content may be sent to the push service,
            // returned to the caller, both, or neither.
            ServiceRouter.getInstance().getPushService().handlePush(extraBean.getPushContent());
        }

        if (extraBean.isPushTypeMatchAlt()) {
            return extraBean.getPushContent();
        } else {
            return "";
        }
    }

    /**
     * 解析JSON数据
     *
     * @param jsonData JSON字符串数据
     * @return 解析后的NotificationExtraBean对象
     */
    private NotificationExtraBean parseExtraBean(String jsonData) {
        // The bean is created before parsing so that a JSONException still returns an object, with
        // push type and content left unset.
        NotificationExtraBean extraBean = new NotificationExtraBean();

        try {
            JSONObject rootObject = new JSONObject(jsonData);

            // 解析基础字段
            rootObject.optString(KEY_FIELD_B);
            rootObject.optInt(KEY_FIELD_C);
            rootObject.optString(KEY_FIELD_D);
            rootObject.optString(KEY_FIELD_E);

            // 解析extraJson字段
            String extraJsonString = rootObject.optString(KEY_EXTRA_JSON);
            // The extra field holds JSON as a string, so it is parsed a second time. A missing
            // field gives an empty string from optString, which JSONObject rejects with
            // JSONException.
            JSONObject extraObject = new JSONObject(extraJsonString);

            extraBean.setPushType(extraObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
            extraBean.setPushContent(extraObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return extraBean;
    }

    /**
     * 获取类型标签
     */
    private String getTypeLabel(byte typeValue) {
        // Maps type bytes 0 to 6 and 8 to their own decoded labels, while 7 and any other value
        // take the default label.
        switch (typeValue) {
            case 0:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 1:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 2:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 3:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 4:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 5:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 6:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            case 8:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            default:
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
