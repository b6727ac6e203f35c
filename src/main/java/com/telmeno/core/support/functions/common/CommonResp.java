/*
 * Immutable pair of result code and message; dealByVolleyError maps any network failure to
 * CODE_ERROR.
 */
package com.telmeno.core.support.functions.common;

import com.android.volley.VolleyError;

/**
 * 功能接口的通用结果: 结果码 (0 成功) 与提示
 */
public class CommonResp {
    /** 网络或服务器错误 */
    public static final int CODE_ERROR = -1;

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static CommonResp dealByVolleyError(VolleyError error) {
        // A null error still yields a result: code -1 with a null message.
        return new CommonResp(CODE_ERROR, error != null ? error.getMessage() : null);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
