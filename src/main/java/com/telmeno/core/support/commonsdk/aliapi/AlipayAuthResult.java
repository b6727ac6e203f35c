/*
 * Parses the map returned by Alipay authorization into four strings; any field missing from the
 * input stays null.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果: 结果码 resultStatus, 以及 result 中 key=value&... 形式的 result_code、auth_code、user_id
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * @param removeQuotes 值两边带引号时去掉
     */
    public AlipayAuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        // A null map leaves every field null, so the status and code checks in UserService.bindAli
        // fail.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Splits on '&' and then on the first '=' only, so a value that contains '=' keeps it.
        // Pairs without '=' are skipped, and a repeated key keeps its last value. Example:
        // result_code=200&user_id="2088" with removeQuotes gives resultCode 200 and userId 2088.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // The length > 1 check stops a lone quote character from being stripped to an empty
            // string.
            if (removeQuotes && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    /** 结果码 resultStatus */
    public String getResultStatus() {
        return resultStatus;
    }

    /** 支付宝用户 id */
    public String getUserId() {
        return userId;
    }

    /** 业务结果码 result_code */
    public String getResultCode() {
        return resultCode;
    }

    /** 授权码 */
    public String getAuthCode() {
        return authCode;
    }
}
