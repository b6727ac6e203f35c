/*
 * All reports share one eagerly created instance and go out through send as a JSON POST to the
 * base URL joined with api/ecpm and a sub-path, either upload or state. Responses and errors are
 * only logged under the EcpmManager tag; nothing is retried or returned to callers.
 */
package unnamed;

import com.android.volley.Request;
import com.blankj.utilcode.util.Utils;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户 ecpm 价值的上报: 激活后上报本机看到的最高 ecpm, 以及是否取得了 ecpm
 */
public class EcpmManager {

    private static final String TAG = "EcpmManager";
    private static final String PATH = "api/ecpm";

    private static final EcpmManager INSTANCE = new EcpmManager();

    public static EcpmManager getInstance() {
        return INSTANCE;
    }

    /**
     * 上报最高 ecpm
     */
    public void uploadEcpm(String ecpm) {
        post("upload", "ecpm", ecpm);
    }

    /**
     * 广告已关闭时的 ecpm 状态
     */
    public void update(boolean hasEcpm) {
        // Defaults closeAd to true, so update(false) posts {"hasEcpm":false,"closeAd":true} to
        // api/ecpm/state.
        update(hasEcpm, true);
    }

    /**
     * @param hasEcpm 取得了有效的 ecpm
     * @param closeAd 广告已关闭
     */
    public void update(boolean hasEcpm, boolean closeAd) {
        JSONObject body = new JSONObject();
        try {
            body.put("hasEcpm", hasEcpm).put("closeAd", closeAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("state", body);
    }

    /**
     * 等待后仍没有 ecpm
     */
    public void updateEmpty() {
        // Sends {"empty":true} to the same state path that update uses.
        post("state", "empty", true);
    }

    private void post(String path, String key, Object value) {
        JSONObject body = new JSONObject();
        try {
            // The body is sent even if put throws; the exception is printed and the request goes
            // out with whatever was added.
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(path, body);
    }

    private void send(String path, JSONObject body) {
        NetRequest.requestBuilder(Utils.getApp())
                .url(UrlHelper.joinUrl(NetConfig.getBaseUrl(), PATH, path))
                .method(Request.Method.POST)
                .json(body)
                .success(response -> LogUtils.log(TAG, String.valueOf(response)))
                .fail(error -> LogUtils.log(TAG, String.valueOf(error)))
                .build().request();
    }
}
