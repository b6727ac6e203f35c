/*
 * Runs Alipay authorization. authorize asks the main service for account data, and
 * handleAuthResult takes a Base64 field from the response's data object, decodes and decrypts it
 * into the auth string, and passes it to the Alipay SDK's AuthTask. The SDK's result map is
 * wrapped and sorted into one of onSuccess, onCancel or onFailure. The notify helpers skip a null
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 支付宝授权
 */
public class AlipayAuthHelper {

    /**
     * Key names and expected status values, decoded once when the class loads. They are compared
     * with TextUtils.equals, which also treats two nulls as equal.
     */
    private static final String LOG_TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_SUCCESS = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_CANCELLED = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATUS_FAILED = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String AUTH_CODE_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_CODE_SUCCESS = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESULT_CODE_ERROR = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String AUTH_MESSAGE_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 支付宝授权登录
     *
     * @param activity 当前activity页面
     * @param callback 授权回调
     */
    public static void authorize(final Activity activity, final AlipayAuthCallback callback) {
        try {
            ServiceRouter.getInstance().getMainService().requestAccountData(object -> {
                handleAuthResult(callback, activity, object);
            }, e1 -> {
                notifyNetworkError(callback, e1);
            });

        } catch (Exception e) {
            // Only exceptions thrown while sending the request are caught here. Work in
            // handleAuthResult happens later on the response path.
            e.printStackTrace();
            notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void handleAuthResult(AlipayAuthCallback callback, Activity activity, JSONObject object) {
        JSONObject data = object.optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String tag = LOG_TAG;
        LogUtils.log(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + object.toString());
        // A response without the data object, or with an empty signed field, ends in onFailure
        // before the SDK is called.
        if (data == null) {
            notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String signedInfo = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(signedInfo)) {
            notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 解密授权信息
        byte[] authBytes = CipherUtil.decrypt(Base64.decode(signedInfo, Base64.DEFAULT));
        // Invalid Base64 makes the line above throw IllegalArgumentException, which leaves this
        // method with no callback fired. Valid bytes are decrypted and read as UTF-8.
        String authString = new String(authBytes, StandardCharsets.UTF_8);
        LogUtils.log(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + authString);
        AuthTask authTask = new AuthTask(activity);
        // authV2 returns the result map directly, so this call waits until the user leaves the
        // Alipay flow, on whatever thread delivered the response. The true argument asks the SDK
        // to show its loading indicator.
        Map<String, String> authResult = authTask.authV2(authString, true);
        com.telmeno.core.support.commonsdk.aliapi.AlipayAuthResult authPart = new com.telmeno.core.support.commonsdk.aliapi.AlipayAuthResult(authResult, true);
        String auth_status = authPart.getResultStatus();
        LogUtils.log(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + authPart.getAuthCode() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + authPart.getUserId());
        // 状态与结果码均为成功值时代表授权成功
        if (TextUtils.equals(auth_status, STATUS_SUCCESS) && TextUtils.equals(authPart.getResultCode(), RESULT_CODE_SUCCESS)) {
            // Success needs four things: the success status, the success result code, a non-empty
            // auth code and a non-empty user id. If either id is missing, a successful status
            // still ends in onFailure.
            if (!TextUtils.isEmpty(authPart.getAuthCode()) && !TextUtils.isEmpty(authPart.getUserId())) {
                AlipayAuthBean authBean = new AlipayAuthBean(authPart.getAuthCode(), authPart.getUserId());
                notifySuccess(callback, authBean);
            } else {
                LogUtils.log(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            // 其他状态值按取消或失败处理
            if (TextUtils.equals(auth_status, STATUS_CANCELLED)) {
                // Cancellation is checked first. A failed status, the error result code and any
                // other outcome each end in onFailure with their own decoded message.
                notifyCancel(callback);
            } else if (TextUtils.equals(auth_status, STATUS_FAILED)) {
                notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (TextUtils.equals(authPart.getResultCode(), RESULT_CODE_ERROR)) {
                notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                notifyFailure(callback, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static void notifyNetworkError(AlipayAuthCallback callback, VolleyError e1) {
        // The VolleyError message is passed as is, so onFailure may receive null.
        notifyFailure(callback, e1.getMessage());
    }

    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean authBean) {
        if (callback != null) {
            callback.onSuccess(authBean);
        }
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void notifyFailure(AlipayAuthCallback callback, String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorMsg);
        }
    }
}
