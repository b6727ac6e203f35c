/*
 * Routes an action JSON string in stages. It first applies side effects from a nested object: it
 * stores a target URL, records a value and may open the main activity. It then offers the raw
 * string to two static methods looked up by reflection. If neither returns true,
 * ActionDispatcher's chain gets it. The reflected methods are resolved once at class load, and a
 * failed lookup leaves its field null so that stage is skipped. The remaining helpers copy payload
 * fields into Intent extras or build a payload JSON string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * 解析跳转动作，依次交由反射获取的方法和责任链处理
 */
public class ActionRouter {

    /**
     * Invoked with a null receiver and the result unboxed to boolean, so a non-static method or a
     * non-boolean return throws and is treated as false.
     */
    private static Method primaryMethod = null;
    private static Method fallbackMethod = null;

    static {
        // Separate try blocks let the fallback lookup succeed even when the primary class or
        // method is absent.
        try {
            primaryMethod = Class.forName(ByteDecoder.decode(new byte[]{}, new byte[]{})).getMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {
            // 类或方法不存在时忽略
        }

        try {
            fallbackMethod = Class.forName(ByteDecoder.decode(new byte[]{}, new byte[]{})).getMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {
            // 类或方法不存在时忽略
        }
    }

    public static void handleOpenRequest(Context context, String action) {
        long timer = System.currentTimeMillis();
        try {
            try {
                // Any parse failure, such as a non-JSON action, is swallowed here, so the
                // reflective and chain routing below still runs with the raw string.
                JSONObject root = new JSONObject(action);
                JSONObject content = root.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (content != null) {
                    String targetUrl = content.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // optString yields an empty string for a missing key, so an absent URL leaves
                    // the previously stored target untouched.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        AdConfigManager.setTargetUrl(targetUrl);
                    }

                    com.telmeno.core.statistics.StatisticsHelper.recordValue(content.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                    // The flag defaults to false when missing. FLAG_ACTIVITY_NEW_TASK is added
                    // because the context passed in need not be an Activity.
                    boolean needStartMainActivity = content.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
                    if (needStartMainActivity && AdConfigManager.getConfig() != null && AdConfigManager.getConfig().getMainActivityClass() != null) {
                        Intent toHomeIntent = new Intent(context, AdConfigManager.getConfig().getMainActivityClass());
                        toHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(toHomeIntent);
                    }
                }
            } catch (Exception e) {
                // 解析或跳转失败时忽略
            }

            // result stays false when the primary method is null, throws or returns false, and
            // each of those cases moves on to the fallback. For example, primary false and
            // fallback true means the chain is skipped.
            boolean result = false;
            try {
                if (primaryMethod != null) {
                    result = (boolean) primaryMethod.invoke(null, context, action);
                }
            } catch (Exception e) {
                result = false;
            }

            if (!result) {
                try {
                    if (fallbackMethod != null) {
                        result = (boolean) fallbackMethod.invoke(null, context, action);
                    }
                } catch (Exception e) {
                    // 调用失败时忽略
                }
            }

            //fallback
            if (!result) {
                // Last resort; its boolean result is discarded, so callers cannot tell whether
                // anything handled the action.
                ActionDispatcher.handle(context, action);
            }
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }

    /**
     * Does nothing for a null intent or content. A missing field still produces an extra holding
     * an empty string, because optString returns "" rather than null.
     */
    public static void putPayloadExtra(Intent intent, JSONObject content) {
        long timer = System.currentTimeMillis();
        try {
            if (intent != null && content != null) {
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), content.optString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }

    public static void putStringExtras(Intent intent, String content, String target) {
        long timer = System.currentTimeMillis();
        try {
            // The target extra is only ever written together with a non-empty content extra.
            if (intent != null && !TextUtils.isEmpty(content)) {
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), content);
                if (!TextUtils.isEmpty(target)) {
                    intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), target);
                }
            }
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }

    /**
     * Puts content under one key and target, parsed as a JSON object, under another. If target is
     * not valid JSON object text, the stack trace is printed and the returned string holds only
     * the first key.
     */
    public static String buildPayload(String content, String target) {
        long timer = System.currentTimeMillis();
        try {
            JSONObject result = new JSONObject();
            try {
                result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), content);
                JSONObject content1 = new JSONObject(target);
                result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        content1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }
}
