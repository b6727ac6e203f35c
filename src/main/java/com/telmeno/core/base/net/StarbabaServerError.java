/*
 * Volley error that carries the nonzero code and message from a server envelope. Error listeners
 * can tell it apart from transport errors by its type.
 */
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * 服务器应答了错误码: 错误码与服务器给的提示
 */
public class StarbabaServerError extends VolleyError {

    private int status;
    private int errorCode;
    private String message;

    public StarbabaServerError() {
    }

    public StarbabaServerError(String detail) {
        super(detail);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Prefers the message set by setMessage. If that was never called, it falls back to the detail
     * given to the constructor, which is null for the no-argument form.
     */
    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }
}
