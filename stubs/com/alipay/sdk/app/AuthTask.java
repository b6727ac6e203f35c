// Stand-in for the Alipay SDK's authorisation (com.alipay.sdk.app.AuthTask), a sign-in service: every authorisation
// succeeds with a plain auth code, in the result form the SDK uses (resultStatus, result as key=value&..., memo).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** authInfo is the signed request from the app's back-end; showLoading asks for a loading view while it runs. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        // authInfo is ignored and every call succeeds, unlike the Alipay SDK, where the user can
        // cancel or the sign-in can fail.
        String code = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + code + "&user_id=" + code.substring(0, 16));
        result.put("memo", "");
        return result;
    }
}
